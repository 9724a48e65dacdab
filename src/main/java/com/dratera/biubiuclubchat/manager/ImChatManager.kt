/*
 * Wraps the V2TIM instant-messaging SDK in one injectable class that turns SDK callback objects
 * into Kotlin lambdas and logs each outcome with Timber. The class keeps no state of its own, so
 * login status, the current user, conversations and messages are always read from the SDK's
 * process-wide manager and its message, conversation and group managers. One-to-one sends go
 * through a private helper that turns on read receipts and turns off offline push; group sends go
 * through a sibling helper that only turns off push. Operations keyed by a message id first look
 * the message up with findMessages, then act on the first hit, and report a locally made code -1
 * when nothing usable is found. Custom signals are JSON maps of action and data, sent as UTF-8
 * bytes.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Has no fields, so one shared instance is enough: every call goes through the SDK's global
 * managers, and the injection graph simply hands out the same object.
 */
@Singleton
class ImChatManager @Inject constructor() {

    /**
     * Forwards the SDK result to the lambdas unchanged, and both lambdas default to no-ops, so a
     * caller that leaves them out gets only the log lines. userSig goes to the SDK as given and is
     * kept out of every log line; only userId is logged.
     */
    fun login(userId: String, userSig: String, onSuccess: () -> Unit = {}, onError: (Int, String) -> Unit = { _, _ -> }) {
        Timber.d("IM login start userId=${userId}")
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                Timber.d("IM login success userId=${userId}")
                onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                Timber.w("IM login failed userId=${userId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    fun logout(onSuccess: () -> Unit = {}, onError: (Int, String) -> Unit = { _, _ -> }) {
        // Read once before logout starts so that all three log lines name the same user, instead
        // of calling the getter again inside the callbacks, where the SDK's answer may differ.
        val loginUser = loginUser
        Timber.d("IM logout start userId=${loginUser}")
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                Timber.d("IM logout success userId=${loginUser}")
                onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                Timber.w("IM logout failed userId=${loginUser} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * Read from the SDK on every access and never cached here, so two reads can differ; the Int is
     * the SDK's own status code and is returned without any mapping.
     */
    val loginStatus: Int
        get() = V2TIMManager.getInstance().loginStatus

    /**
     * Also read live from the SDK; getSelfInfo needs it to be non-null and non-empty before it
     * will ask for a profile.
     */
    val loginUser: String?
        get() = V2TIMManager.getInstance().loginUser

    fun getSelfInfo(onSuccess: (V2TIMUserFullInfo) -> Unit, onError: (Int, String) -> Unit = { _, _ -> }) {
        val userId = loginUser
        // With no user it fails at once with the local code -1 and never calls the SDK, so on this
        // path onError runs on the caller's thread before getSelfInfo returns.
        if (userId.isNullOrEmpty()) {
            onError(-1, "User not logged in")
            return
        }
        V2TIMManager.getInstance().getUsersInfo(listOf(userId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            // An empty result list becomes onError with -1 instead of a success, so onSuccess only
            // ever receives a real profile object.
            override fun onSuccess(t: List<V2TIMUserFullInfo>) {
                // One id was asked for, so the first entry is this user.
                t.firstOrNull()?.let(onSuccess) ?: onError(-1, "User info not found")
            }

            override fun onError(code: Int, desc: String) {
                onError(code, desc)
            }
        })
    }

    fun setUserInfo(nickname: String, avatarUrl: String, gender: Int, onSuccess: () -> Unit = {}, onError: (Int, String) -> Unit = { _, _ -> }) {
        Timber.d("IM setSelfInfo start nickname=${nickname}")
        // Only nickname, gender and face URL are filled in on a new info object; no other profile
        // field is set by this method.
        val userInfo = V2TIMUserFullInfo()
        userInfo.setNickname(nickname)
        // gender is passed through as a raw Int with no range check, so callers must use the SDK's
        // own gender values.
        userInfo.gender = gender
        userInfo.faceUrl = avatarUrl
        V2TIMManager.getInstance().setSelfInfo(userInfo, object : V2TIMCallback {
            override fun onSuccess() {
                Timber.d("IM setSelfInfo success nickname=${nickname}")
                onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                Timber.w("IM setSelfInfo failed nickname=${nickname} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * Builds a text element and hands it to the private sender, which applies the read-receipt and
     * push settings; the text is not trimmed or checked for emptiness here.
     */
    fun sendC2CTextMessage(
        userId: String,
        text: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String, String?) -> Unit = { _, _, _ -> }
    ) {
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        sendC2CMessage(userId, message, onSuccess, onError)
    }

    fun sendC2CImageMessage(
        userId: String,
        imagePath: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String, String?) -> Unit = { _, _, _ -> },
        onProgress: (Int) -> Unit = {}
    ) {
        // The SDK builds the image element from imagePath; no file check is made first, and upload
        // progress reaches onProgress through the private sender.
        val message = V2TIMManager.getMessageManager().createImageMessage(imagePath)
        sendC2CMessage(userId, message, onSuccess, onError, onProgress)
    }

    fun sendC2CVideoMessage(
        userId: String,
        videoPath: String,
        snapshotPath: String,
        duration: Int,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String, String?) -> Unit = { _, _, _ -> },
        onProgress: (Int) -> Unit = {}
    ) {
        // The type argument is the literal mp4 on every call; snapshotPath supplies the cover
        // image, and getSnapshotUrl reads covers back from a message's video element.
        val message = V2TIMManager.getMessageManager().createVideoMessage(
            videoPath,     // 视频文件路径
            "mp4",              // 视频类型：mp4 / mov
            duration,           // 视频时长（秒）
            snapshotPath   // 封面路径
        )
        sendC2CMessage(userId, message, onSuccess, onError, onProgress)
    }

    fun sendC2CSoundMessage(
        userId: String,
        soundPath: String,
        duration: Int,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String, String?) -> Unit = { _, _, _ -> },
        onProgress: (Int) -> Unit = {}
    ) {
        val message = V2TIMManager.getMessageManager().createSoundMessage(soundPath, duration)
        // A null message from the SDK stops the send here: onError gets -1 with a null third
        // argument, and neither onSuccess nor onProgress runs.
        if (message == null) {
            Timber.w("createSoundMessage \u8fd4\u56de null: soundPath=${soundPath}, duration=${duration}")
            onError(-1, "create sound message failed", null)
            return
        }
        sendC2CMessage(userId, message, onSuccess, onError, onProgress)
    }

    /**
     * Sends receipts for the whole list in one SDK call, so the outcome is shared: one onSuccess
     * or one onError covers every message, with no per-message result. An empty list is passed to
     * the SDK unchanged and simply produces no per-message log lines.
     */
    fun sendMessageReadReceipts(messages: List<V2TIMMessage>, onSuccess: () -> Unit = {}, onError: (Int, String) -> Unit = { _, _ -> }) {
        V2TIMManager.getMessageManager().sendMessageReadReceipts(messages, object : V2TIMCallback {
            override fun onSuccess() {
                messages.forEach { msg ->
                    Timber.d("sendMessageReadReceipts success msgId=${msg.msgID} peer=${msg.userID} groupId=${msg.groupID}")
                }
                onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                messages.forEach { msg ->
                    Timber.w("sendMessageReadReceipts failed msgId=${msg.msgID} peer=${msg.userID} groupId=${msg.groupID} code=${code} desc=${desc}")
                }
                onError(code, desc)
            }
        })
    }

    /**
     * Shared sender for every one-to-one message built in this class, including resends. It
     * changes the passed message before sending, so the caller's object keeps the read-receipt
     * flag afterwards.
     */
    private fun sendC2CMessage(
        userId: String,
        message: V2TIMMessage,
        onSuccess: (V2TIMMessage) -> Unit,
        onError: (Int, String, String?) -> Unit,
        onProgress: (Int) -> Unit = {}
    ) {
        // Requests read receipts on each one-to-one message; sendGroupMessage does not set this
        // flag, so group messages go out without it.
        message.setNeedReadReceipt(true)
        val offlineInfo = V2TIMOfflinePushInfo()
        // Offline push is switched off for every message that passes through here, so this send
        // does not trigger a push notification for an offline recipient.
        offlineInfo.disablePush(true)
        V2TIMManager.getMessageManager().sendMessage(
            message,              // 消息对象
            userId,               // 对端用户 ID,null 表示群聊
            null,                 // 群 ID（单聊为空）
            0,                    // 消息优先级
            false,                // 是否在线消息（false 表示离线消息）
            offlineInfo,                 // 离线推送信息
            object : V2TIMSendCallback<V2TIMMessage?> {

                override fun onProgress(progress: Int) {
                    Timber.d("sendC2CMessage progress=${progress} msgId=${message.msgID}")
                    onProgress(progress)
                }

                // The SDK may hand back null, and in that case the original message object is
                // passed on instead, so onSuccess always receives a non-null message. Example: msg
                // null leads to onSuccess(message), the same object the caller built.
                override fun onSuccess(msg: V2TIMMessage?) {
                    if (msg != null) {
                        Timber.d("sendC2CMessage success msgId=${msg.msgID} peer=$userId")
                        onSuccess(msg)
                    } else {
                        Timber.w("sendC2CMessage success with null msgId peer=$userId")
                        onSuccess(message)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("sendC2CMessage failed msgId=${message.msgID} peer=${userId} code=${code} desc=${desc}")
                    // A null description becomes an empty string, and the third argument is always
                    // null on this path, which fits the three-argument onError shape of the public
                    // one-to-one senders.
                    onError(code, desc ?: "", null)
                }
            }
        )
    }

    /**
     * Group counterpart of sendC2CMessage: it uses the same push setting but no read-receipt flag,
     * and its two-argument onError keeps the SDK's nullable description as it is.
     */
    private fun sendGroupMessage(
        groupId: String,
        message: V2TIMMessage,
        onSuccess: (V2TIMMessage) -> Unit,
        onError: (Int, String?) -> Unit,
        onProgress: (Int) -> Unit = {}
    ) {
        val offlineInfo = V2TIMOfflinePushInfo()
        offlineInfo.disablePush(true)
        V2TIMManager.getMessageManager().sendMessage(
            message,              // 消息对象
            null,               // 对端用户 ID,null 表示群聊
            groupId,                 // 群 ID（单聊为空）
            0,                    // 消息优先级
            false,                // 是否在线消息（false 表示离线消息）
            offlineInfo,                 // 离线推送信息
            object : V2TIMSendCallback<V2TIMMessage?> {

                override fun onProgress(progress: Int) {
                    Timber.d("sendGroupMessage progress=${progress} msgId=${message.msgID}")
                    onProgress(progress)
                }

                override fun onSuccess(msg: V2TIMMessage?) {
                    // Same fallback as the one-to-one sender, written with the elvis operator: a
                    // null result yields the message that was sent.
                    val resolved = msg ?: message
                    Timber.d("sendGroupMessage success msgId=${resolved.msgID} groupId=${groupId}")
                    onSuccess(resolved)
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("sendGroupMessage failed msgId=${message.msgID} groupId=${groupId} code=${code} desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * The listener is registered directly with the SDK and no reference is kept here, so the
     * caller owns its lifetime and must later remove the same instance; duplicate adds are left
     * entirely to the SDK.
     */
    fun addConversationListener(listener: V2TIMConversationListener) {
        V2TIMManager.getConversationManager().addConversationListener(listener)
    }

    fun removeConversationListener(listener: V2TIMConversationListener) {
        V2TIMManager.getConversationManager().removeConversationListener(listener)
    }

    /**
     * Same ownership rule as the conversation listener: each add should be paired with a remove of
     * the same object.
     */
    fun addAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    fun removeAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
    }

    fun getTotalUnreadMessageCount(onSuccess: (Long) -> Unit, onError: (Int, String?) -> Unit) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long?> {
            override fun onSuccess(t: Long?) {
                // A null count is dropped, so neither onSuccess nor onError is called in that
                // case; a non-null count is forwarded as it is.
                t?.let(onSuccess)
            }

            override fun onError(code: Int, desc: String?) {
                onError(code, desc)
            }
        })
    }

    /**
     * Has three outcomes: a missing message is an error with -1; a message without a video element
     * or without snapshots is a success with null; anything else returns the URL of the widest
     * snapshot. Callers must therefore treat a null success as no cover, not as a failure.
     */
    fun getSnapshotUrl(
        msgId: String,
        onSuccess: (String?) -> Unit,
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        // 1. 根据 msgId 获取消息
        V2TIMManager.getMessageManager().findMessages(
            listOf(msgId),
            object : V2TIMValueCallback<List<V2TIMMessage?>?> {

                override fun onSuccess(msgList: List<V2TIMMessage?>?) {
                    val msg = msgList?.firstOrNull()

                    if (msg == null) {
                        onError(-1, "$msgId not found")
                        return
                    }

                    // 2. 取 VideoElem
                    val videoElem = msg.videoElem
                    if (videoElem == null) {
                        onSuccess(null)
                        return
                    }

                    // 3. 取视频封面 snapshot
                    val files = videoElem.snapshotList
                    if (files.isNullOrEmpty()) {
                        onSuccess(null)
                        return
                    }
                    // Picks the snapshot with the largest width. Example: widths 240, 720 and 480
                    // give the url of the 720 entry. The sort is stable, so among equal widths the
                    // first one listed wins.
                    val url = files
                        .sortedByDescending { it.width }
                        .first()
                        .url
                    Timber.d("getSnapshotUrl success msgId=${msgId} url=${url}")
                    // 4. 返回封面图 URL
                    onSuccess(url)
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("getSnapshotUrl failed msgId=${msgId} code=${code} desc=${desc}")
                    onError(code, desc ?: "")
                }
            }
        )
    }

    /**
     * Mirrors getSnapshotUrl: a missing message gives onError with -1, a missing video element or
     * a null or empty URL gives onSuccess with null, and otherwise the element's video URL is
     * returned as stored.
     */
    fun getVideoUrl(
        msgId: String,
        onSuccess: (String?) -> Unit,
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        // 1. 根据 msgId 获取消息
        V2TIMManager.getMessageManager().findMessages(
            listOf(msgId),
            object : V2TIMValueCallback<List<V2TIMMessage?>?> {

                override fun onSuccess(msgList: List<V2TIMMessage?>?) {
                    val msg = msgList?.firstOrNull()

                    if (msg == null) {
                        onError(-1, "$msgId not found")
                        return
                    }

                    // 2. 取 VideoElem
                    val videoElem = msg.videoElem
                    if (videoElem == null) {
                        onSuccess(null)
                        return
                    }

                    val videoUrl = videoElem.videoUrl
                    // An empty string is folded into the null case, so onSuccess never receives an
                    // empty URL.
                    if (videoUrl.isNullOrEmpty()) {
                        onSuccess(null)
                        return
                    }
                    Timber.d("getVideoUrl success msgId=${msgId} url=${videoUrl}")
                    onSuccess(videoUrl)
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("getVideoUrl failed msgId=${msgId} code=${code} desc=${desc}")
                    onError(code, desc ?: "")
                }
            }
        )
    }

    /**
     * Looks up the message, then either returns a local path the sound element already holds or
     * asks the element to download. A missing message and a message without a sound element both
     * end in onError with -1 and the same text.
     */
    fun downloadSound(
        msgId: String,
        uuid: String,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        V2TIMManager.getMessageManager().findMessages(
            listOf(msgId),
            object : V2TIMValueCallback<List<V2TIMMessage?>?> {
                override fun onSuccess(t: List<V2TIMMessage?>?) {
                    val soundElem = t?.firstOrNull()?.soundElem
                    if (soundElem == null) {
                        onError(-1, "$msgId sound not found")
                        return
                    }
                    // A non-empty path skips the download entirely; an empty path is treated as
                    // absent and leads to a download.
                    if (!soundElem.path.isNullOrEmpty()) {
                        onSuccess(soundElem.path)
                        return
                    }
                    // uuid is the first argument of the element's downloadSound call; download
                    // progress is only logged, because this method takes no progress lambda.
                    soundElem.downloadSound(
                        uuid,
                        object : V2TIMDownloadCallback{

                            override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo?) {
                                Timber.d("downloadSound progress=${progressInfo?.currentSize}/${progressInfo?.totalSize} msgId=${msgId} uuid=${uuid}")
                            }

                            override fun onError(
                                code: Int,
                                desc: String?
                            ) {
                                Timber.w("downloadSound failed msgId=${msgId} uuid=${uuid} code=${code} desc=${desc}")
                                onError(code, desc ?: "")
                            }

                            override fun onSuccess() {
                                Timber.d("downloadSound success msgId=${msgId} uuid=${uuid}")
                                // On this branch the result is the uuid argument, whereas the
                                // early return above hands back soundElem.path.
                                onSuccess(uuid)
                            }
                        }
                    )
                }

                override fun onError(
                    code: Int,
                    desc: String?
                ) {
                    Timber.w(" 3 onError $code, $desc")
                    onError(code, desc ?: "")
                }
            }
        )
    }

    /**
     * The paging arguments go to the SDK unchanged and no cursor is kept here, so the caller must
     * track where the next page starts.
     */
    fun getConversationList(nextSeq: Long, count: Int, onSuccess: (V2TIMConversationResult) -> Unit, onFailure: (Int, String) -> Unit) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) {
                onSuccess(t)
            }

            override fun onError(code: Int, desc: String) {
                onFailure(code, desc)
            }
        })
    }

    /**
     * message is passed straight to the SDK as the starting point and may be null; count is not
     * checked here.
     */
    fun getC2CHistoryMessageList(
        userId: String,
        count: Int,
        message: V2TIMMessage?,
        onSuccess: (List<V2TIMMessage>) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, count, message, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>?) {
                    // A null list from the SDK is dropped and neither callback runs; an empty list
                    // is still delivered to onSuccess.
                    t?.let(onSuccess)
                    }

            override fun onError(code: Int, desc: String) {
                onError(code, desc)
            }
        })
    }
    /**
     * message goes to the SDK with the join request exactly as given; errors keep the SDK's
     * nullable description.
     */
    fun joinGroup(groupId: String, message: String = "", onSuccess: () -> Unit = {}, onError: (Int, String?) -> Unit = { _, _ -> }) {
        V2TIMManager.getInstance().joinGroup(groupId, message, object : V2TIMCallback {
            override fun onSuccess() {
                Timber.d("joinGroup success groupId=${groupId}")
                onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                Timber.w("joinGroup failed groupId=${groupId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * Goes through sendGroupMessage, so the message carries no read-receipt flag and onError may
     * receive a null description.
     */
    fun sendGroupTextMessage(
        groupId: String,
        text: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ ->  }
    ) {
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        sendGroupMessage(groupId, message, onSuccess, onError)
    }

    fun sendGroupImageMessage(
        groupId: String,
        imagePath: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ ->  },
        onProgress: (Int) -> Unit = {}
    ) {
        // As with one-to-one images, upload progress is forwarded by the shared group sender.
        val message = V2TIMManager.getMessageManager().createImageMessage(imagePath)
        sendGroupMessage(groupId, message, onSuccess, onError, onProgress)
    }

    /**
     * Both outcomes are logged with the group id and forwarded without change.
     */
    fun quitGroup(groupId: String, onSuccess: () -> Unit = {}, onError: (Int, String?) -> Unit = { _, _ ->  }) {
        V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
            override fun onSuccess() {
                Timber.d("quitGroup success groupId=${groupId}")
                onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                Timber.w("quitGroup failed groupId=${groupId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * The count comes straight from the SDK with no adjustment and is logged before it is
     * forwarded.
     */
    fun getGroupOnlineMemberCount(groupId: String, onSuccess: (Int) -> Unit, onError: (Int, String?) -> Unit = { _, _ -> }) {
        V2TIMManager.getGroupManager().getGroupOnlineMemberCount(groupId, object : V2TIMValueCallback<Int> {
            override fun onSuccess(t: Int) {
                Timber.d("getGroupOnlineMemberCount success groupId=${groupId} count=${t}")
                onSuccess(t)
            }

            override fun onError(code: Int, desc: String?) {
                Timber.w("getGroupOnlineMemberCount failed groupId=${groupId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * Only id, name and type are filled in, and the member-list argument of createGroup is null,
     * so no members are passed here.
     */
    fun createGroup(groupType: String, groupId: String, groupName: String, onSuccess: (String) -> Unit = {}, onError: (Int, String?) -> Unit = { _, _ -> }) {
        val groupInfo = V2TIMGroupInfo()
        groupInfo.groupID = groupId
        groupInfo.groupName = groupName
        groupInfo.groupType = groupType

        V2TIMManager.getGroupManager().createGroup(groupInfo, null, object : V2TIMValueCallback<String?> {
            override fun onSuccess(t: String?) {
                Timber.d("createGroup success groupId=${groupId} returnedId=${t}")
                // If the SDK returns a null id, the requested groupId is reported instead, so
                // onSuccess always gets a string. Example: groupId "g1" with t null leads to
                // onSuccess("g1").
                onSuccess(t ?: groupId)
            }

            override fun onError(code: Int, desc: String?) {
                Timber.w("createGroup failed groupId=${groupId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    fun resendC2CMessage(
        msgId: String,
        userId: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ -> },
        onProgress: (Int) -> Unit = {}
    ) {
        // The lambda passed to the sender below drops the third error argument, so callers of this
        // method see the two-argument form.
        V2TIMManager.getMessageManager().findMessages(
            listOf(msgId),
            object : V2TIMValueCallback<List<V2TIMMessage?>?> {

                override fun onSuccess(msgList: List<V2TIMMessage?>?) {
                    // Only the first hit is used; a null list, an empty list and a null first
                    // entry all lead to onError with -1. The found message is sent again through
                    // sendC2CMessage to userId, so the read-receipt and push settings are applied
                    // once more.
                    val message = msgList?.firstOrNull()
                    if (message == null) {
                        Timber.w("Resend failed: message not found for msgId=$msgId")
                        onError(-1, "Message not found")
                        return
                    }

                    // 重新发送
                    sendC2CMessage(
                        userId,
                        message,
                        onSuccess,
                        { code, desc, _ ->
                            onError(code, desc)
                        },
                        onProgress
                    )
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("Resend findMessages failed: code=$code, desc=$desc")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * Two chained async steps, lookup then delete, share one onError: -1 is made locally for the
     * not-found case, and any other code comes from the SDK.
     */
    fun deleteMessage(msgId: String, onSuccess: () -> Unit = {}, onError: (Int, String?) -> Unit = { _, _ -> }) {
        V2TIMManager.getMessageManager().findMessages(listOf(msgId), object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(result: List<V2TIMMessage>) {
                if (result.isEmpty()) {
                    Timber.w("deleteMessage failed: message not found msgId=${msgId}")
                    onError(-1, "Message not found")
                    return
                }

                // Only the first found message is deleted, wrapped in a list of one.
                val msg = result[0]
                V2TIMManager.getMessageManager().deleteMessages(listOf(msg), object : V2TIMCallback {
                    override fun onSuccess() {
                        Timber.d("deleteMessage success msgId=${msgId}")
                        onSuccess()
                    }

                    override fun onError(code: Int, desc: String) {
                        Timber.w("deleteMessage failed msgId=${msgId} code=${code} desc=${desc}")
                        onError(code, desc)
                    }
                })
            }

            override fun onError(code: Int, desc: String) {
                Timber.w("deleteMessage findMessages failed msgId=${msgId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }


    /**
     * Timestamp and sequence default to 0 and are forwarded unchanged; this method gives them no
     * meaning of its own.
     */
    fun cleanConversationUnreadMessageCount(
        conversationID: String,
        cleanTimestamp: Long = 0,
        cleanSequence: Long = 0,
        onSuccess: () -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ -> }
    ) {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(
            conversationID,
            cleanTimestamp,
            cleanSequence,
            object : V2TIMCallback {
                override fun onSuccess() {
                    Timber.d("cleanConversationUnreadMessageCount success conversationID=${conversationID}")
                    onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("cleanConversationUnreadMessageCount failed conversationID=${conversationID} code=${code} desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * The SDK result is forwarded even when it is null, so onSuccess can receive null and the
     * caller has to check for it.
     */
    fun getConversation(
        conversationId: String,
        onSuccess: (V2TIMConversation?) -> Unit,
        onError: (Int, String?) -> Unit = { _, _ -> }
    ) {
        V2TIMManager.getConversationManager().getConversation(
            conversationId,
            object : V2TIMValueCallback<V2TIMConversation?> {
                override fun onSuccess(conversation: V2TIMConversation?) {
                    Timber.d("getConversation success conversationId=${conversationId}")
                    onSuccess(conversation)
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("getConversation failed conversationId=${conversationId} code=${code} desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * isPinned is forwarded as is, so the same method pins with true and unpins with false.
     */
    fun pinConversation(
        conversationID: String,
        isPinned: Boolean,
        onSuccess: () -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ -> }
    ) {
        V2TIMManager.getConversationManager().pinConversation(
            conversationID,
            isPinned,
            object : V2TIMCallback {
                override fun onSuccess() {
                    Timber.d("pinConversation success conversationID=${conversationID}")
                    onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("pinConversation failed conversationID=${conversationID} code=${code} desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * Both callbacks are required here, and a null description reaches onFailure as an empty
     * string.
     */
    fun deleteConversation(
        conversationId: String,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        V2TIMManager.getConversationManager().deleteConversation(
            conversationId,
            object : V2TIMCallback {
                override fun onSuccess() {
                    Timber.d("deleteConversation success conversationId=${conversationId}")
                    onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("deleteConversation failed conversationId=${conversationId} code=${code} desc=${desc}")
                    onFailure(code, desc ?: "")
                }
            }
        )
    }

    /**
     * Sends an application signal to a group as a custom message, not through sendGroupMessage, so
     * the push setting used there is not applied. priority is passed through unchanged, and the
     * message returned by the SDK is not handed to onSuccess.
     */
    fun sendGroupSignal(
        imGroupId: String,
        action: String,
        data: Any,
        priority: Int = 1,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String?) -> Unit = { _, _ -> }
    ) {
        // data can be any value that JsonUtils can serialize; how nested objects are written is up
        // to JsonUtils. Example: action "join" with data 3 gives a two-entry map before
        // serialization.
        val payloadMap = mapOf(
            "action" to action,
            "data" to data
        )

        val jsonString = JsonUtils.toJson(payloadMap)
        // Encoded as UTF-8, so a receiver has to decode the bytes with the same charset before it
        // parses the JSON.
        val customDataBytes = jsonString.toByteArray(Charsets.UTF_8)

        V2TIMManager.getInstance().sendGroupCustomMessage(
            customDataBytes,      // 这里直接用 byte[]
            imGroupId,
            priority,
            object : V2TIMValueCallback<V2TIMMessage?> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    Timber.d("sendGroupSignal success imGroupId=${imGroupId}, action=${action}")
                    onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("sendGroupSignal failed imGroupId=${imGroupId}, action=${action}, code=${code}, desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

    /**
     * Same lookup-then-act shape as deleteMessage, with the same local -1 for a missing message;
     * only the first match is revoked.
     */
    fun revokeMessage(
        msgId: String,
        onSuccess: () -> Unit = {},
        onError: (Int, String?) -> Unit = { _, _ -> }
    ) {
        V2TIMManager.getMessageManager().findMessages(listOf(msgId), object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(result: List<V2TIMMessage>) {
                if (result.isEmpty()) {
                    Timber.w("revokeMessage failed: message not found msgId=${msgId}")
                    onError(-1, "Message not found")
                    return
                }

                val msg = result[0]
                V2TIMManager.getMessageManager().revokeMessage(msg, object : V2TIMCallback {
                    override fun onSuccess() {
                        Timber.d("revokeMessage success msgId=${msgId}")
                        onSuccess()
                    }

                    override fun onError(code: Int, desc: String) {
                        Timber.w("revokeMessage failed msgId=${msgId} code=${code} desc=${desc}")
                        onError(code, desc)
                    }
                })
            }

            override fun onError(code: Int, desc: String) {
                Timber.w("revokeMessage findMessages failed msgId=${msgId} code=${code} desc=${desc}")
                onError(code, desc)
            }
        })
    }

    /**
     * Public overload that shares its name with the private sender but has a different parameter
     * list. Code outside this class can only reach this one. It sends a custom JSON signal to one
     * user with sendC2CCustomMessage, so the private sender's read-receipt flag and push setting
     * do not apply.
     */
    fun sendC2CMessage(
        imUserId: String,
        action: String,
        data: Any,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String?) -> Unit = { _, _ -> }
    ) {
        // 1. 构造 payload
        val payloadMap = mapOf(
            "action" to action,
            "data" to data
        )

        // 2. 转 JSON 并转为 ByteArray
        val jsonString = JsonUtils.toJson(payloadMap)
        // The byte array, not the string, is what the SDK sends as the message body; the payload
        // has the same action and data shape as group signals.
        val customDataBytes = jsonString.toByteArray(Charsets.UTF_8)

        // 3. 发送自定义消息
        V2TIMManager.getInstance().sendC2CCustomMessage(
            customDataBytes,       // 自定义消息内容，必须是 ByteArray
            imUserId,              // 接收方
            object : V2TIMValueCallback<V2TIMMessage?> {

                override fun onSuccess(msg: V2TIMMessage?) {
                    Timber.d("sendSignal success imUserId=${imUserId} action=${action}")
                    onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    Timber.w("sendSignal failed imUserId=${imUserId} action=${action} code=${code} desc=${desc}")
                    onError(code, desc)
                }
            }
        )
    }

}
