/*
 * Sends room events to the members of an IM group. Each method passes an event and an
 * IMGroupAction code to ImManager.sendGroupSignal, or to ImManager's text and image senders, and
 * then reacts to the asynchronous result. On success, most methods also emit the same event to the
 * injected RoomEventBus, so local listeners see it only after IM accepted the send, and only then
 * call the caller's onSuccess. Apart from likes, failures go through loggedOnError or an inline
 * equivalent, which logs a warning and turns a null IM description into an empty string. Text and
 * image messages first fetch the sender's profile, emit an optimistic Sending event keyed by a
 * random localId, and later emit a Success or Failed event with that same id.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.enums.IMGroupAction
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.manager.ImChatManager as ImManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.tencent.imsdk.v2.V2TIMMessage
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 群信令发送器。将房间内的各类 [RoomEvent] 通过 IM 群信令 / 群消息发出。
 *
 * 约定
 * - 多数信令在 IM 发送成功后向本地 [RoomEventBus] emit 一次，再回调 onSuccess。
 * - IM 发送失败回调 onError（携带 IM 错误码 + 描述）。
 * - 点赞（[sendRoomLike]）静默失败，不回调调用方。
 */
@Singleton
class RoomSignalSender @Inject constructor(
    private val imManager: ImManager,
    private val eventBus: RoomEventBus,
) {

    /**
     * 包装 [onError]：先记录失败日志，再回调调用方。
     *
     * 注意：点赞（[sendRoomLike]）不走此方法。
     */
    private fun loggedOnError(
        localTag: String,
        detail: String,
        onError: (code: Int, desc: String) -> Unit,
    ): (code: Int, desc: String?) -> Unit = { code, desc ->
        Timber.w("[Signal] $localTag: IM 发送失败 $detail, code=$code, desc=$desc")
        onError(code, desc.orEmpty())
    }

    // ========== 麦位操作 ==========

    fun sendInviteUpMic(
        imGroupId: String,
        event: RoomEvent.InviteUpMic,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Unlike most senders here, this passes onSuccess to IM as-is, with no bus emit, so local
        // RoomEventBus listeners never receive an InviteUpMic event from this path. Only the error
        // path is wrapped, and it logs the invitee's userId.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_INVITE_UP_MIC.action,
            data = event,
            onSuccess = onSuccess,
            onError = loggedOnError("sendInviteUpMic", "invitee=${event.invitee.userId}", onError),
        )
    }

    /**
     * Sends an accepted up-mic invitation under SIGNAL_ACCEPT_INVITE_UP_MIC. The caller's
     * callbacks fire at most once each, from inside the IM result lambdas.
     */
    fun sendAcceptInviteUpMic(
        imGroupId: String,
        event: RoomEvent.AcceptInviteUpMic,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The emit sits inside the success lambda, so a failed send leaves the bus untouched and
        // the caller hears of it only through onError. Because emit is called before onSuccess,
        // the event has already been handed to the bus when the caller's callback runs.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_ACCEPT_INVITE_UP_MIC.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendAcceptInviteUpMic", "invitee=${event.invitee.userId}", onError),
        )
    }

    /**
     * Mirrors sendAcceptInviteUpMic but uses the reject action. The failure log uses its own
     * localTag with the invitee id, so the two flows stay separable in the logs.
     */
    fun sendRejectInviteUpMic(
        imGroupId: String,
        event: RoomEvent.RejectInviteUpMic,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The same event object that went over IM is emitted locally, so local and remote handlers
        // receive identical field values.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_REJECT_INVITE_UP_MIC.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendRejectInviteUpMic", "invitee=${event.invitee.userId}", onError),
        )
    }

    /**
     * Sends SIGNAL_AGREE_UP_MIC for a given imUserId and seat position.
     */
    fun sendAgreeUpMic(
        imGroupId: String,
        event: RoomEvent.AgreeUpMic,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // As in sendInviteUpMic, success does not emit to the bus. The failure log records both
        // the target imUserId and the position.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_AGREE_UP_MIC.action,
            data = event,
            onSuccess = onSuccess,
            onError = loggedOnError("sendAgreeUpMic", "imUserId=${event.imUserId}, position=${event.position}", onError),
        )
    }

    /**
     * Sends the lock event under the SIGNAL_MIC_STATUS action code, not a code named for locking.
     */
    fun sendMicLock(
        imGroupId: String,
        event: RoomEvent.MicLock,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The failure log carries position and status together, so a failed change can be traced
        // to both the seat and the state that was requested.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_MIC_STATUS.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendMicLock", "position=${event.position}, status=${event.status}", onError),
        )
    }

    /**
     * Sends SIGNAL_KICK_PEOPLE for every id in event.userIds within one signal.
     */
    fun sendKickPeople(
        imGroupId: String,
        event: RoomEvent.KickPeople,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // event.userIds is interpolated whole into the warning, so all targeted ids of one failed
        // kick appear on a single log line.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_KICK_PEOPLE.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendKickPeople", "userIds=${event.userIds}", onError),
        )
    }

    /**
     * 麦位麦克风状态广播（[IMGroupAction.SIGNAL_MIC_SOUND_STATUS]）。
     *
     * 注意：与 [sendPersonSoundStatus] 字段形状相同，但使用不同的 action。
     */
    fun sendMicSoundStatus(
        imGroupId: String,
        event: RoomEvent.MicSoundStatus,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_MIC_SOUND_STATUS.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendMicSoundStatus", "position=${event.position}, userId=${event.userId}, open=${event.personOpenSound}", onError),
        )
    }

    /**
     * Broadcasts that an up-mic invitation timed out, using the same invitee field as the invite,
     * accept and reject events.
     */
    fun sendTimeoutInviteUpMic(
        imGroupId: String,
        event: RoomEvent.TimeoutInviteUpMic,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // A local listener reacting to the timeout runs only when this signal actually went out;
        // on failure only onError fires.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_TIMEOUT_INVITE_UP_MIC.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendTimeoutInviteUpMic", "invitee=${event.invitee.userId}", onError),
        )
    }

    // ========== 麦位装饰 ==========

    fun sendMicGif(
        imGroupId: String,
        event: RoomEvent.MicGif,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The warning logs micGifSwitch next to userId, which shows whether a failed send was
        // turning the decoration on or off.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_EDIT_MIC_GIF.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendMicGif", "userId=${event.userId}, switch=${event.micGifSwitch}", onError),
        )
    }

    /**
     * Sends a mic remark edit under SIGNAL_EDIT_MIC_REMARK.
     */
    fun sendMicRemark(
        imGroupId: String,
        event: RoomEvent.MicRemark,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Only the seat position goes into the failure log. No other field of the remark event is
        // logged.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_EDIT_MIC_REMARK.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendMicRemark", "position=${event.position}", onError),
        )
    }

    // ========== 贴图/麦克风/摄像头 ==========

    /**
     * 单人麦克风状态广播（[IMGroupAction.SIGNAL_PERSON_SOUND_STATUS]）。
     */
    fun sendPersonSoundStatus(
        imGroupId: String,
        event: RoomEvent.PersonSoundStatus,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Same success and failure handling as sendMicSoundStatus. Only the action code differs,
        // so the choice between the two methods decides which action code IM carries.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_PERSON_SOUND_STATUS.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendPersonSoundStatus", "position=${event.position}, userId=${event.userId}, open=${event.personOpenSound}", onError),
        )
    }

    /**
     * Sends an animated emoji signal whose sender is identified through event.userInfo.
     */
    fun sendDynamicEmoji(
        imGroupId: String,
        event: RoomEvent.DynamicEmoji,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The logged user id comes from event.userInfo.userId, unlike the camera and sound events,
        // which expose userId directly.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_DYNAMIC_EMOJI.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendDynamicEmoji", "userId=${event.userInfo.userId}", onError),
        )
    }

    /**
     * Sends a camera on or off change under SIGNAL_MIC_CAMERA_STATUS.
     */
    fun sendCameraControl(
        imGroupId: String,
        event: RoomEvent.CameraControl,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The warning includes isOpenCamera, so a failed open can be told apart from a failed
        // close.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_MIC_CAMERA_STATUS.action,
            data = event,
            onSuccess = {
                eventBus.emit(event)
                onSuccess()
            },
            onError = loggedOnError("sendCameraControl", "userId=${event.userId}, open=${event.isOpenCamera}", onError),
        )
    }

    // ========== 礼物 ==========

    fun sendGift(
        imGroupId: String,
        event: RoomEvent.SendGift,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Logs before the send, so every attempt leaves a trace with its sendUuid, recipients,
        // sendTotal and isLucky, even if IM never calls back.
        Timber.d("[Gift][send] 准备发送群头顶礼物信令 imGroupId=$imGroupId, sendUuid=${event.sendUuid}, toUserIds=${event.toUserIds}, count=${event.giftInfo.sendTotal}, isLucky=${event.giftInfo.isLucky}")
        // onError is an inline lambda rather than loggedOnError. It keeps the same orEmpty
        // conversion but writes its own warning keyed by sendUuid, which matches the pre-send and
        // success lines.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_SEND_GIFT.action,
            data = event,
            onSuccess = {
                Timber.d("[Gift][send] 发送群头顶礼物信令成功 sendUuid=${event.sendUuid}")
                eventBus.emit(event)
                onSuccess()
            },
            onError = { code, desc ->
                Timber.w("[Signal] sendGift: IM 发送失败 sendUuid=${event.sendUuid}, code=$code, desc=$desc（他端无特效）")
                onError(code, desc.orEmpty())
            },
        )
    }

    /**
     * Sends the public-screen gift message. It is a separate signal from sendGift with its own
     * action code, so a gift can reach one without the other if only one send succeeds.
     */
    fun sendGiftMessage(
        imGroupId: String,
        event: RoomEvent.GiftMessage,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Logs gift.sendOneNum and the size of toUserList, not the user list itself. For example,
        // three recipients log toUsers=3.
        Timber.d("[Gift][send] 准备发送公屏礼物消息 imGroupId=$imGroupId, count=${event.gift.sendOneNum}, toUsers=${event.toUserList.size}")
        // Success emits GiftMessage locally and then calls onSuccess. Failure gets a dedicated
        // warning instead of loggedOnError, still passing desc.orEmpty() to the caller.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_GIFT_MESSAGE.action,
            data = event,
            onSuccess = {
                Timber.d("[Gift][send] 发送公屏礼物消息成功")
                eventBus.emit(event)
                onSuccess()
            },
            onError = { code, desc ->
                Timber.w("[Signal] sendGiftMessage: IM 发送失败 code=$code, desc=$desc（公屏无礼物消息）")
                onError(code, desc.orEmpty())
            },
        )
    }

    // ========== 开箱 ==========

    fun sendBoxMessage(
        imGroupId: String,
        event: RoomEvent.BoxMessage,
        onSuccess: () -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // Logs only counts: the number of userPrizes entries and sendOneNum. The prize contents
        // are not written.
        Timber.d("[Box][send] 准备发送开箱消息 imGroupId=$imGroupId, prizes=${event.userPrizes.size}, count=${event.sendOneNum}")
        // Same pattern as the gift senders: emit BoxMessage after IM success, then call onSuccess;
        // on failure, log a warning and pass an empty string in place of a null desc.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_BOX_MESSAGE.action,
            data = event,
            onSuccess = {
                Timber.d("[Box][send] 发送开箱消息成功")
                eventBus.emit(event)
                onSuccess()
            },
            onError = { code, desc ->
                Timber.w("[Signal] sendBoxMessage: IM 发送失败 code=$code, desc=$desc（公屏无开箱消息）")
                onError(code, desc.orEmpty())
            },
        )
    }

    // ========== 公屏消息 ==========

    /**
     * 发送普通群文本消息（非信令），经过乐观回显 + 成败分支。
     *
     * 流程：
     * 1. 生成本地气泡 id（UUID），先取 [ImManager.getSelfInfo]。
     * 2. getSelfInfo 失败 → 记录日志并回调 onError(code,desc)，消息未发出。
     * 3. getSelfInfo 成功 → emit [RoomEvent.GroupTextSending]（携带 senderInfo），然后请求 IM 发送。
     * 4. IM 成功 → emit [RoomEvent.GroupTextSuccess]，回调 onSuccess(message)。
     * 5. IM 失败 → emit [RoomEvent.GroupTextFailed]，回调 onError(code,desc)。
     */
    fun sendGroupTextMessage(
        imGroupId: String,
        text: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
    ) {
        // The id is created once, before getSelfInfo, so the Sending, Success and Failed events
        // and the warning logs all share it. Listeners can match an outcome to its optimistic
        // bubble by localId.
        val localId = java.util.UUID.randomUUID().toString()
        // The IM send starts only inside getSelfInfo's success branch. Null userID, nickName or
        // faceUrl become empty strings in SenderInfo. GroupTextFailed receives desc as IM gave it,
        // while the caller's onError gets desc.orEmpty().
        imManager.getSelfInfo(
            onSuccess = { self ->
                val senderInfo = RoomEvent.SenderInfo(
                    imUserId = self.userID ?: "",
                    nickname = self.nickName ?: "",
                    avatarUrl = self.faceUrl ?: "",
                )
                // 立即 emit 乐观气泡，含 senderInfo
                eventBus.emit(
                    RoomEvent.GroupTextSending(localId = localId, text = text, sender = senderInfo),
                )
                imManager.sendGroupTextMessage(
                    groupId = imGroupId,
                    text = text,
                    onSuccess = { imMessage ->
                        eventBus.emit(RoomEvent.GroupTextSuccess(localId = localId, v2TIMMessage = imMessage))
                        onSuccess(imMessage)
                    },
                    onError = { code, desc ->
                        Timber.w("[Signal] sendGroupTextMessage: IM 发送失败 localId=$localId, code=$code, desc=$desc")
                        eventBus.emit(RoomEvent.GroupTextFailed(localId = localId, errorCode = code, errorMsg = desc))
                        onError(code, desc.orEmpty())
                    },
                )
            },
            onError = { code, desc ->
                Timber.w("[Signal] sendGroupTextMessage: getSelfInfo 失败，消息未发出 localId=$localId, code=$code, desc=$desc")
                onError(code, desc.orEmpty())
            },
        )
    }

    /**
     * 发送群图片消息，经过乐观回显 + 进度 + 成败分支。
     *
     * 流程：
     * 1. 生成本地气泡 id（UUID），先取 [ImManager.getSelfInfo]；失败 → 不发本地气泡，直接回调 onError。
     * 2. 成功 → emit [RoomEvent.GroupImageSending]（携带 senderInfo + progress=0）。
     * 3. IM 上传进度回调 → 再次 emit [RoomEvent.GroupImageSending]（同 localId，带最新进度）。
     * 4. IM 成功 → emit [RoomEvent.GroupImageSuccess]，回调 onSuccess(message)。
     * 5. IM 失败 → emit [RoomEvent.GroupImageFailed]，回调 onError(code,desc)。
     *
     * @param imagePath 图片路径。
     */
    fun sendGroupImageMessage(
        imGroupId: String,
        imagePath: String,
        onSuccess: (V2TIMMessage) -> Unit = {},
        onError: (code: Int, desc: String) -> Unit = { _, _ -> },
        onProgress: (Int) -> Unit = {},
    ) {
        // One localId covers the whole upload. The initial progress-0 event, every progress
        // update, and the final Success or Failed event all carry it.
        val localId = java.util.UUID.randomUUID().toString()
        // senderInfo is built once and captured by the onProgress lambda, so every progress event
        // repeats the same sender. For example, if IM reports 40, GroupImageSending(progress=40)
        // is emitted first and then onProgress(40) is called.
        imManager.getSelfInfo(
            onSuccess = { self ->
                val senderInfo = RoomEvent.SenderInfo(
                    imUserId = self.userID ?: "",
                    nickname = self.nickName ?: "",
                    avatarUrl = self.faceUrl ?: "",
                )
                // 立即 emit 乐观气泡（progress=0）
                eventBus.emit(
                    RoomEvent.GroupImageSending(
                        localId = localId,
                        imagePath = imagePath,
                        progress = 0,
                        sender = senderInfo,
                    ),
                )
                imManager.sendGroupImageMessage(
                    groupId = imGroupId,
                    imagePath = imagePath,
                    onSuccess = { imMessage ->
                        eventBus.emit(RoomEvent.GroupImageSuccess(localId = localId, v2TIMMessage = imMessage))
                        onSuccess(imMessage)
                    },
                    onError = { code, desc ->
                        Timber.w("[Signal] sendGroupImageMessage: IM 发送失败 localId=$localId, code=$code, desc=$desc")
                        eventBus.emit(RoomEvent.GroupImageFailed(localId = localId, errorCode = code, errorMsg = desc))
                        onError(code, desc.orEmpty())
                    },
                    onProgress = { pct ->
                        // 进度更新：继续 emit GroupImageSending（带最新进度）
                        eventBus.emit(
                            RoomEvent.GroupImageSending(
                                localId = localId,
                                imagePath = imagePath,
                                progress = pct,
                                sender = senderInfo,
                            ),
                        )
                        onProgress(pct)
                    },
                )
            },
            onError = { code, desc ->
                Timber.w("[Signal] sendGroupImageMessage: getSelfInfo 失败，图片未发出 localId=$localId, code=$code, desc=$desc")
                onError(code, desc.orEmpty())
            },
        )
    }

    // ========== 点赞（静默失败） ==========

    /**
     * 发送一条房间点赞信令。
     *
     * - `imGroupId` 为空或 `likeCount <= 0` 时直接 return。
     * - 以 `taskExecute=3` 发送。
     * - 失败时静默丢弃，不向调用方回调，仅记录 Timber 日志。
     */
    fun sendRoomLike(imGroupId: String, likeCount: Int) {
        // Returns before any IM call and without logging, so an empty group id leaves no trace.
        if (imGroupId.isEmpty()) return

        // Only the lower bound is checked: 0 and -2 return silently, while any positive count,
        // however large, is sent unchanged as RoomLike.count.
        if (likeCount <= 0) return
        // The sender id is read from UserSessionStore at call time, instead of from getSelfInfo as
        // the text and image paths do. Whatever it holds goes into fromImUserId, and the signal is
        // sent with priority 3.
        val senderId = UserSessionStore.imUserId
        // No result reaches the caller: success and failure are only logged.
        imManager.sendGroupSignal(
            imGroupId = imGroupId,
            action = IMGroupAction.SIGNAL_ROOM_LIKE.action,
            data = RoomEvent.RoomLike(count = likeCount, fromImUserId = senderId),
            priority = 3,
            onSuccess = {
                Timber.d("[Like][send] IM 发送成功 count=$likeCount")
            },
            onError = { code, desc ->
                Timber.w("[Like][send] IM 发送失败(静默丢弃) count=$likeCount code=$code desc=$desc")
            },
        )
    }
}
