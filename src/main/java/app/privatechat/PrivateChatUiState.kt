/*
 * Immutable snapshot of what the private chat screen shows: both users' profiles and dress info,
 * the message list and its paging flags, per-item upload, invitation and download tracking,
 * overlay and menu visibility, send permission, and voice and video playback state. Every field
 * has a default, so a bare instance is a valid empty chat, and as a data class it can be updated
 * field by field with copy.
 */
package app.privatechat

import com.dratera.biubiuclubchat.data.model.im.IMMessage as ChatMessage
import com.dratera.biubiuclubchat.data.response.contact.ChatCheckResponse
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

/**
 * The defaults set isInitialLoading and hasMoreHistory to true while every list, map and set
 * starts empty, so an untouched instance means the first load has not finished and older history
 * is still assumed to exist.
 */
data class PrivateChatUiState(
    val targetUserInfo: UserInfoResponse? = null,
    val myUserInfo: UserInfoResponse? = null,
    val targetUserDressInfo: UserDressInfo? = null,
    val myUserDressInfo: UserDressInfo? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    val totalUnreadCount: Long = 0,
    val messages: List<ChatMessage> = emptyList(),

    val isLoadingMore: Boolean = false,
    val hasMoreHistory: Boolean = true,
    val isInitialLoading: Boolean = true,
    val uploadProgress: Map<String, Int> = emptyMap(), // 上传进度（百分比）
    val invitationStatusMap: Map<String, Int> = emptyMap(), // 邀请状态：1 同意，2 拒绝
    val guildInviteConfirmation: GuildInviteConfirmation? = null, // 公会邀请确认

    // ✅ UI 状态管理
    val showImagePicker: Boolean = false,
    val showImagePreview: Boolean = false,
    val previewImageUrls: List<String> = emptyList(),

    val showMoreMenu: Boolean = false,
    val isActionLoading: Boolean = false, // 操作进行中的加载状态
    val sendPermission: ChatCheckResponse? = null, // 发送权限信息
    
    // ✅ 语音消息相关状态
    val isVoiceMode: Boolean = false, // 是否在语音输入模式
    val voiceRecordingState: VoiceRecordingState = VoiceRecordingState(), // 录音状态
    val downloadingVoiceMsgIds: Set<String> = emptySet(), // 正在下载的语音消息ID
    
    // ✅ 视频播放相关状态
    val showVideoPlayer: Boolean = false, // 是否显示视频播放器
    val videoPlayerUrl: String = "", // 视频播放器URL
    val videoPlayerSnapshot: String = "", // 视频播放器快照URL
    val videoSnapshotUrls: Map<String, String> = emptyMap(), // 视频快照URL映射
    
    // 是否为客服
    val isCustomerService: Boolean = false
)
