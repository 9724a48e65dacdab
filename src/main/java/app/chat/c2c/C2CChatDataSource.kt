/*
 * Adapts ImChatManager to the ChatDataSource interface for a one-to-one conversation with a single
 * peer. peerId is the shared state: history, every send, resend and the unread clear all use it,
 * so it must be set before any of them run. History loading becomes a suspend call that returns
 * the list or throws. All other operations pass the caller's callbacks straight through to the
 * manager, and media sends turn a missing progress callback into a no-op.
 */
package app.chat.c2c

import com.dratera.biubiuclubchat.manager.ImChatManager
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class C2CChatDataSource(
    private val imManager: ImChatManager
) : ChatDataSource {

    /**
     * Mutable and read at call time by the methods below, so changing it redirects later calls to
     * the new peer.
     */
    override var peerId: String = ""

    /**
     * Suspends until exactly one of the two manager callbacks fires: success returns the message
     * list, and failure throws an Exception carrying the code and message. count and anchor go to
     * the manager unchanged.
     */
    override suspend fun fetchMessages(count: Int, anchor: V2TIMMessage?): List<V2TIMMessage> {
        // 使用挂起函数包装回调，直接返回结果
        return suspendCancellableCoroutine { continuation ->
            imManager.getC2CHistoryMessageList(
                peerId,
                count,
                anchor,
                object : (List<V2TIMMessage>) -> Unit {
                    override fun invoke(msgs: List<V2TIMMessage>) {
                        // Guarding on isActive keeps a cancelled or already resumed continuation
                        // from being resumed again.
                        if (continuation.isActive) continuation.resumeWith(Result.success(msgs))
                    }
                },
                object : (Int, String?) -> Unit {
                    override fun invoke(code: Int, msg: String?) {
                        // Turns the IM error into an exception, for example code 6014 with message
                        // "x" becomes "IM Error 6014: x".
                        if (continuation.isActive) continuation.resumeWith(Result.failure(Exception("IM Error $code: $msg")))
                    }
                }
            )
        }
    }


    override fun markAsRead(messages: List<V2TIMMessage>) {
        // An empty list makes no manager call at all.
        if (messages.isNotEmpty()) imManager.sendMessageReadReceipts(messages)
    }


    override fun sendText(text: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit) {
        imManager.sendC2CTextMessage(peerId, text, onSuccess, onError)
    }


    override fun sendVideo(videoPath: String, snapshotPath: String, duration: Int, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit, onProgress: ((Int) -> Unit)?) {
        imManager.sendC2CVideoMessage(
            peerId, videoPath, snapshotPath, duration,
            onSuccess = onSuccess,
            onError = onError,
            onProgress = onProgress ?: { _ -> }
        )
    }

    override fun sendSound(soundPath: String, duration: Int, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit) {
        imManager.sendC2CSoundMessage(peerId, soundPath, duration, onSuccess, onError)
    }

    override fun sendImage(imagePath: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit, onProgress: ((Int) -> Unit)?) {
        imManager.sendC2CImageMessage(
            peerId, imagePath,
            onSuccess = onSuccess,
            onError = onError,
            onProgress = onProgress ?: { _ -> }
        )
    }


    override fun fetchSnapshotUrl(msgId: String, onSuccess: (String?) -> Unit, onError: (Int, String) -> Unit) {
        imManager.getSnapshotUrl(msgId, onSuccess, onError)
    }

    override fun fetchVideoUrl(msgId: String, onSuccess: (String?) -> Unit, onError: (Int, String) -> Unit) {
        imManager.getVideoUrl(msgId, onSuccess, onError)
    }


    override fun downloadVoice(msgId: String, uuid: String, onSuccess: (String) -> Unit, onError: (Int, String) -> Unit) {
        imManager.downloadSound(msgId, uuid, onSuccess, onError)
    }

    override fun resendMessage(msgId: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String?) -> Unit) {
        // Unlike revoke and delete, resending needs the peer as well as the message id.
        imManager.resendC2CMessage(msgId, peerId, onSuccess, onError)
    }

    override fun revokeMessage(msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        // Revoke and delete are keyed only on msgId and do not read peerId.
        imManager.revokeMessage(msgId, onSuccess, onError)
    }

    override fun deleteMessage(msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        imManager.deleteMessage(msgId, onSuccess, onError)
    }

    override fun clearUnreadCount() {
        // The conversation id is peerId with a "c2c_" prefix, e.g. peer "42" gives "c2c_42".
        val convId = "c2c_$peerId"
        Timber.tag("C2CChatDataSource").d("清除会话 [$convId] 未读数")
        imManager.cleanConversationUnreadMessageCount(
            convId,
        )
    }
}
