/*
 * Defines the closed set of actions a private chat screen can raise: sending text or media, paging
 * and refreshing history, acting on single messages, voice recording, toggling overlays, and
 * managing the relationship with the other user. Cases that need input carry it as fields; the
 * rest are singleton objects.
 */
package app.privatechat

import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent

/**
 * Because the interface is sealed, a when expression over it must cover every case, so adding a
 * case forces every such expression to be updated.
 */
sealed interface ChatAction {
    data class SendText(val text: String) : ChatAction

    /**
     * Media is passed as a URI string, not a parsed URI object.
     */
    data class SendImage(val uriString: String) : ChatAction

    data class SendVideo(val uriString: String) : ChatAction

    data class JoinRoom(val content: IMMessageContent.ShareRoom) : ChatAction

    data object LoadMoreHistory : ChatAction

    data object Refresh : ChatAction

    data class ResendMessage(val message: IMMessage) : ChatAction

    data class RevokeMessage(val message: IMMessage) : ChatAction

    data class DeleteMessage(val message: IMMessage) : ChatAction

    data class ToggleVoicePlayback(val message: IMMessage) : ChatAction

    data class FetchVideoUrlAndPlay(val msgId: String, val videoContent: IMMessageContent.Video) : ChatAction

    data class FetchSnapshotUrl(val msgId: String) : ChatAction

    data object ToggleVoiceMode : ChatAction

    data object StartRecording : ChatAction

    /**
     * Updates the cancel flag during recording; StopRecording carries its own cancelled flag,
     * which decides the result.
     */
    data class UpdateCancellingState(val isCancelling: Boolean) : ChatAction

    data class StopRecording(val cancelled: Boolean) : ChatAction

    data class ShowImagePicker(val show: Boolean) : ChatAction

    data class ShowMoreMenu(val show: Boolean) : ChatAction

    /**
     * The defaults let a caller hide the preview with just show set to false.
     */
    data class ShowImagePreview(val show: Boolean, val urls: List<String> = emptyList()) : ChatAction

    data class ShowVideoPlayer(val show: Boolean, val videoUrl: String = "", val snapshotUrl: String = "") : ChatAction

    data class ToggleBlockUser(val isBlocked: Boolean) : ChatAction

    data class ShowToast(val resId: Int) : ChatAction

    data object RemoveFriend : ChatAction

    data object FollowUser : ChatAction

    data object ClearError : ChatAction

    /**
     * The accept flag decides whether the invite in the given message is accepted or declined.
     */
    data class HandleGuildInvite(val message: IMMessage, val accept: Boolean) : ChatAction

    data object ConfirmGuildInviteConfirmation : ChatAction

    data object DismissGuildInviteConfirmation : ChatAction
}
