package app.chat.c2c

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Where one chat's messages come from and go to: history pages, read marks, sends, media URLs and
 * message actions, all for the chat with [peerId].
 */
interface ChatDataSource {
    val peerId: String

    /** Up to [count] messages older than [anchor] (the newest when null), newest first. */
    suspend fun fetchMessages(count: Int, anchor: V2TIMMessage?): List<V2TIMMessage>

    fun markAsRead(messages: List<V2TIMMessage>)

    fun sendText(text: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit)

    fun sendVideo(videoPath: String, snapshotPath: String, duration: Int, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit, onProgress: ((Int) -> Unit)? = null)

    fun sendSound(soundPath: String, duration: Int, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit)

    fun sendImage(imagePath: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String, String?) -> Unit, onProgress: ((Int) -> Unit)? = null)

    fun fetchSnapshotUrl(msgId: String, onSuccess: (String?) -> Unit, onError: (Int, String) -> Unit)

    fun fetchVideoUrl(msgId: String, onSuccess: (String?) -> Unit, onError: (Int, String) -> Unit)

    /** The voice file's local path, downloaded first when needed. */
    fun downloadVoice(msgId: String, uuid: String, onSuccess: (String) -> Unit, onError: (Int, String) -> Unit)

    fun resendMessage(msgId: String, onSuccess: (V2TIMMessage) -> Unit, onError: (Int, String?) -> Unit)

    fun revokeMessage(msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit)

    fun deleteMessage(msgId: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit)

    fun clearUnreadCount()
}
