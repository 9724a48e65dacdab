/*
 * Consumes every RoomEvent from the room event bus in one long-running collector and routes each
 * event through handleEvent to a dedicated handler. Each handler does one or more of three things:
 * updates RoomStateManager, drives the RTC facade or the role switcher, or notifies the invite,
 * PK, broadcast and user-info collaborators. Events that the UI must react to are re-published on
 * SharedFlows that other layers collect. Most handlers start from the stateManager.getResponse()
 * snapshot and drop the event when it is null, and every RTC-touching step first asks
 * RoomIdleManager whether to intercept. Dynamic emojis are kept in per-user queues and played one
 * at a time using timed coroutines.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.model.createRoomLogEvent
import com.dratera.biubiuclubchat.data.model.RoomLogType
import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.MusicPlayer
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UserInfoProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * 房间事件处理器
 * 负责处理房间事件（麦位、房间信息、特效等）
 */
@Singleton
class RoomEventProcessor @Inject constructor(
    internal val eventBus: RoomEventBus,
    internal val stateManager: RoomStateManager,
    private val rtcController: RtcFacade,
    private val roleSwitchManager: RoleSwitchManager,
    private val roomInviteManager: InviteManager,
    private val userInfoProvider: UserInfoProvider,
    private val musicManager: MusicPlayer,
    private val logManager: KinesisLogger,
    private val rtcIdleManager: RoomIdleManager,
    private val imManager: ImChatManager,
    internal val globalManager: UiEventManager,
    private val micInfoSyncService: MicSyncManager,  // 麦位信息同步服务
    private val pkConnectHandler: PkConnectHandler,  // PK连接管理
    private val broadcastManager: BroadcastManager,  // 广播管理器（用于完成任务奖励、麦上时长提示）
    @ApplicationIoScope private val scope: CoroutineScope
) {
    /**
     * 检测当前邀请弹窗是否正在显示
     */
    var isInviteDialogShowing: (() -> Boolean)? = null

    /**
     * 收到本人被抱上麦信号后的回调（参数为麦位号）
     */
    var onAgreeUpMicSelf: ((Int) -> Unit)? = null

    /**
     * 麦位申请数量刷新回调
     * 本人成为管理员时触发刷新申请数量
     */
    var onSyncMicApplyCount: (() -> Unit)? = null

    // 动态表情队列：每个用户的表情播放队列
    // Key: userId, Value: 播放队列（最多20条）
    private val emojiQueues = ConcurrentHashMap<String, java.util.concurrent.ConcurrentLinkedQueue<RoomEvent.DynamicEmoji>>()

    // 当前是否正在播放：Key: userId, Value: isPlaying
    private val emojiPlaying = ConcurrentHashMap<String, Boolean>()

    // 事件处理协程作用域
    private var processingScope: CoroutineScope? = scope


    /**
     * The collector runs for as long as the injected scope lives. Because handleEvent is called
     * inline, each handler's synchronous state updates finish before the next event is taken from
     * the bus. Work a handler launches runs in a separate coroutine and can complete after later
     * events have been handled.
     */
    init {
        // 启动事件监听
        scope.launch {
            // Every event reaches handleEvent on this single path; nothing else in this class
            // reads eventBus.events.
            eventBus.events.collect { event ->
                handleEvent(event)
            }
        }
    }

    // ==================== 摄像头请求事件流 ====================
    private val _cameraRequestFlow = MutableSharedFlow<RoomEvent.CameraControl>()
    /**
     * These flows have no replay and, except the like flow, no extra buffer. An emit with no
     * subscriber drops the value, and an emit with subscribers suspends until they take it.
     * Handlers emit from launched coroutines, so a slow subscriber blocks only that coroutine, not
     * the bus collector.
     */
    val cameraRequestFlow = _cameraRequestFlow.asSharedFlow()

    // ==================== 邀请上麦事件流 ====================
    private val _inviteUpMicFlow = MutableSharedFlow<RoomEvent.SimpleUserInfo>()
    /**
     * Carries only the inviter's SimpleUserInfo. Every check on the invitee, the idle state and
     * the seat has already passed in handleInviteUpMic before anything is emitted here.
     */
    val inviteUpMicFlow = _inviteUpMicFlow.asSharedFlow()

    // ==================== 红包事件流 ====================
    private val _redPacketFlow = MutableSharedFlow<RoomEvent.RoomRedPacket>()
    /**
     * Red packet events are forwarded unchanged with no filtering. The separate remaining-count
     * signal goes to the state manager instead of this flow.
     */
    val redPacketFlow = _redPacketFlow.asSharedFlow()

    // ==================== 礼物事件流 ====================
    private val _sendGiftFlow = MutableSharedFlow<RoomEvent.SendGift>()
    /**
     * Gift events are forwarded unchanged. Fields such as luckyPrizes are only logged in this
     * class, and consumers of the flow do all the rendering.
     */
    val sendGiftFlow = _sendGiftFlow.asSharedFlow()

    // 用户进入房间事件流
    private val _roomEnterFlow = MutableSharedFlow<RoomEvent.RoomEnter>()
    /**
     * Only entrance events whose user has a non-blank entrance effect or vehicle reach this flow.
     * The user count in every entrance event is still applied.
     */
    val roomEnterFlow = _roomEnterFlow.asSharedFlow()

    // ==================== 🚀 火箭进度更新事件流 ====================
    private val _rocketProgressFlow = MutableSharedFlow<RoomEvent.RocketProgressUpdate>()
    /**
     * Progress updates are forwarded as they arrive. Each emit is launched separately, so two
     * rapid updates are not guaranteed to reach subscribers in bus order.
     */
    val rocketProgressFlow = _rocketProgressFlow.asSharedFlow()

    // ==================== 🚀 火箭发射事件流 ====================
    private val _rocketLaunchFlow = MutableSharedFlow<RoomEvent.RocketLaunch>()
    /**
     * Launch events are emitted without touching room state here.
     */
    val rocketLaunchFlow = _rocketLaunchFlow.asSharedFlow()

    // ==================== 点赞信号事件流 ====================
    private val _likeSignalFlow = MutableSharedFlow<RoomEvent.RoomLike>(
        extraBufferCapacity = 16  // 高频信号，额外缓冲
    )
    /**
     * This flow is fed with tryEmit, which never suspends. While subscribers exist and all 16
     * extra slots are full, tryEmit returns false and that like signal is lost.
     */
    val likeSignalFlow = _likeSignalFlow.asSharedFlow()

    /**
     * 保留的启动入口，当前不做任何处理
     */
    fun startProcessing(scope: CoroutineScope) {
    }

    /**
     * 清空所有动态表情队列及播放状态
     */
    fun clearDynamicEmojiQueues() {
        // Clearing does not cancel coroutines already waiting inside playNextEmoji. When they
        // wake and find no queue, they still call removeDynamicEmoji and stop; when they find a
        // newer queue, they stop without touching it.
        emojiQueues.clear()
        emojiPlaying.clear()
    }

    /**
     * 麦位数减少时清理被移除位置的用户状态
     * 被移除位置（position >= newMicNum）上的用户需要清理：
     *   - micPositionMap: 麦位号→userId 映射
     *   - dynamicEmojiMap: 动态表情状态
     */
    private fun cleanupRemovedMicStates(newMicNum: Int, oldMicList: List<MicInfo>) {
        // Keeps only seated users whose position falls at or beyond the new count. Example:
        // newMicNum 5 with users on positions 2 and 6 collects only the user on 6. Empty seats
        // have an empty userId and are skipped.
        val removedUserIds = oldMicList
            .filter { it.position >= newMicNum && it.userInfo.userId.isNotEmpty() }
            .map { it.userInfo.userId }
        if (removedUserIds.isEmpty()) {
            Timber.d("[Template] 麦位减少，无被移除用户需要清理")
            return
        }
        Timber.d("[Template] 麦位减${newMicNum}，清理被移除用户状态: ${removedUserIds}")
        // Both per-user records in the state manager are keyed by userId, not imUserId, so both
        // removals use the same list.
        removedUserIds.forEach { userId ->
            stateManager.removeMicPosition(userId)
        }
        removedUserIds.forEach { userId ->
            stateManager.removeDynamicEmoji(userId)
        }
    }

    /**
     * 处理接受邀请上麦
     */
    private fun handleAcceptInviteUpMic(event: RoomEvent.AcceptInviteUpMic) {
        Timber.d("邀请上麦已接受: ${event.invitee.nickname} (invitee=${event.invitee.imUserId}, inviter=${event.inviter.imUserId})")

        // Only the client that sent the invite forwards the acceptance to the invite manager. Any
        // other receiver just logs and relies on the later mic sync to show the new occupant.
        if (stateManager.isSelf(imUserId = event.inviter.imUserId)) {
            Timber.d("被邀用户已接受，通知邀请管理器")
            roomInviteManager.handleAccepted(event.invitee.imUserId, event.invitee.nickname)
        } else {
            Timber.d("收到他人接受邀请的信号，等待麦位同步")
        }
    }

    /**
     * 处理同意上麦
     */
    private fun handleAgreeUpMic(event: RoomEvent.AgreeUpMic) {
        // The apply count is decremented for every approval, whoever was approved. Only an
        // approval for the local user goes further, and even then the upper layer's callback is
        // skipped when RTC is idle. When no callback is registered the signal has no effect beyond
        // the counter.
        Timber.d("处理同意上麦: ${event.imUserId} -> ${event.position}")

        // 更新申请数量
        stateManager.incrementApplyCount(-1)

        // 如果是自己同意上麦，需要触发上麦流程
        if (stateManager.isSelf(imUserId = event.imUserId)) {
            // RTC 空闲时拦截
            if (rtcIdleManager.shouldInterceptOperation()) {
                Timber.d("[RTC-IDLE] handleAgreeUpMic: RTC idle, ignoring mic up signal")
                return
            }

            // 通过回调通知上层触发上麦流程
            onAgreeUpMicSelf?.invoke(event.position)
        }
    }

    /**
     * 处理摄像头控制
     */
    private fun handleCameraControl(event: RoomEvent.CameraControl) {
        // An open request is emitted only when all of these hold: a response exists, the event
        // targets the local user, that user holds a seat, the room supports video, and
        // chatVideoOpenAccess is 1. A close request skips the seat and template checks.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Camera] handleCameraControl: getResponse() 为 null（房间已清空），事件丢弃 imUserId=${event.imUserId}, isOpenCamera=${event.isOpenCamera}")
            return
        }

        // Camera signals for other users are dropped, so each client only ever acts on its own
        // camera.
        if (event.imUserId != response.imUserId) {
            Timber.d("[Camera] handleCameraControl: 忽略其他用户的摄像头控制 selfImUserId=${response.imUserId}, eventImUserId=${event.imUserId}")
            return
        }

        Timber.d("[Camera] handleCameraControl: 接收摄像头控制信号 isOpenCamera=${event.isOpenCamera}, fromUser=${event.fromUser.nickname}(${event.fromUser.userId})")

        if (event.isOpenCamera) {
            // 检查自己是否在麦上
            val isOnMic = response.roomInfo.micList.any { mic ->
                mic.userInfo.imUserId == response.imUserId && mic.userInfo.imUserId.isNotEmpty()
            }

            // The seat check compares the seat's imUserId with the local imUserId and requires it
            // to be non-empty, so empty seats never count as the local user's seat.
            if (isOnMic) {
                val supportVideo = response.roomInfo.supportVideo
                if (!supportVideo) {
                    Timber.d("[Camera] handleCameraControl: 当前模板不支持视频，忽略开启请求")
                    return
                }

                val chatVideoOpenAccess = response.roomInfo.chatSetting.chatVideoOpenAccess
                // Only the value 1 lets the request through. Example: 0, or any other value, logs
                // and drops the request.
                if (chatVideoOpenAccess == 1) {
                    Timber.d("[Camera] handleCameraControl: 管理同意开麦，弹出摄像头请求弹窗")
                    processingScope?.launch {
                        _cameraRequestFlow.emit(event)
                    }
                } else {
                    Timber.d("[Camera] handleCameraControl: 管理开麦权限不允许，忽略开启请求 chatVideoOpenAccess=$chatVideoOpenAccess")
                }
            } else {
                Timber.d("[Camera] handleCameraControl: 自己不在麦上，忽略开启请求")
            }
        } else {
            // 关麦：直接允许
            Timber.d("[Camera] handleCameraControl: 管理关麦，${event.fromUser.nickname} 关掉自己的摄像头")
            // Closing stops the local preview and records local video as off in the same step, so
            // the UI flag always matches the RTC action.
            rtcController.stopLocalPreview()
            stateManager.updateLocalVideoOpen(false)
        }
    }

    /**
     * 处理聊天设置更新
     */
    private fun handleChatSettingUpdate(event: RoomEvent.ChatSettingUpdate) {
        // The old setting is used only for the log line and is null when the room has been
        // cleared. The new setting is applied regardless.
        val oldSetting = stateManager.getResponse()?.roomInfo?.chatSetting
        Timber.d("[Template] 聊天设置更新: 上麦 ${oldSetting?.chatUpMicEnabled}->${event.chatUpMicEnabled}, 申请 ${oldSetting?.chatUpMicApplyEnabled}->${event.chatUpMicApplyEnabled}, 布局 ${oldSetting?.chatLayout}->${event.chatLayout}, 显示空麦 ${oldSetting?.chatShowEmptyMicEnabled}->${event.chatShowEmptyMicEnabled}, 上麦权限 ${oldSetting?.chatUpMicAccess}->${event.chatUpMicAccess}, 关麦 ${oldSetting?.chatUpMicOnlyFans}->${event.chatUpMicOnlyFans}, 付费开麦 ${oldSetting?.chatUpMicPayEnabled}->${event.chatUpMicPayEnabled}, 付费开麦最小卡数 ${oldSetting?.chatUpMicPayMinNumLimit}->${event.chatUpMicPayMinNumLimit}, 摄像头控制权 ${oldSetting?.chatVideoOpenAccess}->${event.chatVideoOpenAccess}, 摄像头默认状态 ${oldSetting?.chatVideoDefault}->${event.chatVideoDefault}, 麦克风默认状态 ${oldSetting?.chatShutMicDefault}->${event.chatShutMicDefault}, 礼物功能 ${oldSetting?.chatGiftEnabled}->${event.chatGiftEnabled}")

        // Every field is taken from the event, so this replaces the whole setting rather than
        // merging it: any value the event carries, default or not, overwrites the stored one.
        val newSetting = ChatSetting(
            chatUpMicEnabled = event.chatUpMicEnabled,
            chatUpMicApplyEnabled = event.chatUpMicApplyEnabled,
            chatLayout = event.chatLayout,
            chatShowEmptyMicEnabled = event.chatShowEmptyMicEnabled,
            chatUpMicAccess = event.chatUpMicAccess,
            chatUpMicOnlyFans = event.chatUpMicOnlyFans,
            chatUpMicPayEnabled = event.chatUpMicPayEnabled,
            chatUpMicPayMinNumLimit = event.chatUpMicPayMinNumLimit,
            chatVideoOpenAccess = event.chatVideoOpenAccess,
            chatVideoDefault = event.chatVideoDefault,
            chatShutMicDefault = event.chatShutMicDefault,
            chatGiftEnabled = event.chatGiftEnabled
        )

        stateManager.updateChatSetting(newSetting)
    }

    /**
     * 检测到用户邀请你上麦
     */
    private fun handleInviteUpMic(event: RoomEvent.InviteUpMic) {
        // The guards run in this order: the invite must target the local user, RTC must not be
        // idle, a response must exist, and the user must not already be seated. Any failure drops
        // the invite silently apart from a log line.
        Timber.d("[Mic] handleInviteUpMic: inviter=${event.inviter.nickname}, invitee=${event.invitee.imUserId}")

        // 检查是否是自己被邀请
        if (!stateManager.isSelf(imUserId = event.invitee.imUserId)) {
            Timber.d("[Mic] handleInviteUpMic: 忽略其他用户的邀请")
            return
        }

        // RTC 空闲时拦截
        if (rtcIdleManager.shouldInterceptOperation()) {
            Timber.d("[Mic] handleInviteUpMic: RTC idle intercept, dropping inbound mic up signal")
            return
        }

        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Mic] handleInviteUpMic: getResponse() 为 null（房间已清空），邀请丢弃")
            return
        }

        // 已在麦上则忽略
        val isOnMic = response.roomInfo.micList.any { mic ->
            mic.userInfo.imUserId == response.imUserId && mic.userInfo.imUserId.isNotEmpty()
        }
        if (isOnMic) {
            Timber.d("[Mic] handleInviteUpMic: 用户已在麦上，忽略邀请")
            return
        }

        // 已有邀请弹窗显示时仅记录日志
        if (isInviteDialogShowing?.invoke() == true) {
            // A missing callback counts as "not showing". Either way the emit below still happens,
            // so the collector of inviteUpMicFlow decides what to do with a second invite.
            Timber.d("[Mic] InviteDialog已显示，更新pending邀请 inviter=${event.inviter.nickname}")
        }

        Timber.d("检测到用户邀请你上麦，弹出接收弹窗 inviter=${event.inviter.nickname}")

        // 发送事件流，由ViewModel弹出接受对话框
        processingScope?.launch {
            _inviteUpMicFlow.emit(event.inviter)
        }
    }

    /**
     * 踢人下麦
     */
    private fun handleKickPeople(event: RoomEvent.KickPeople) {
        // A single match in either list is enough. The imUserId list is checked against imUserId
        // and the userId list against userId.
        val isSelfKicked = event.imUserIds.any { stateManager.isSelf(imUserId = it) } ||
                           event.userIds.any { stateManager.isSelf(userId = it) }
        Timber.d("[Mic] handleKickPeople: kickedUsers=${event.userIds}, recieveImUserIds=${event.imUserIds} isSelf=$isSelfKicked")

        if (isSelfKicked) {
            // The response is read once, and the coroutine below keeps using this snapshot for its
            // logs and seat clearing. A null snapshot gives null ids in the logs and skips
            // clearMicSeat.
            val response = stateManager.getResponse()

            // 自己被踢下麦，RTC idle 中跳过 role switch / rtcManager 操作
            if (rtcIdleManager.shouldInterceptOperation()) {
                Timber.d("[RTC-IDLE] handleKickPeople (self): RTC idle, skipping role switch/rtcManager")
                // The idle path updates the seat and role locally without an RTC role switch. It
                // writes no logs, shows no toast and does not stop the music player.
                val kickedImUserId = response?.roomInfo?.userInfo?.imUserId ?: ""
                if (kickedImUserId.isNotEmpty()) {
                    stateManager.clearMicSeat(kickedImUserId)
                }
                stateManager.updateParticipantRole(RoomRole.VIEWER)
                return
            }

            logManager.log(
                channel = ClientLogChannel.ROOM,
                log = createRoomLogEvent(
                    type = RoomLogType.KICKED_OFF_MIC_START,
                    roomId = response?.roomId,
                    liveId = response?.liveId,
                    userId = response?.roomInfo?.userInfo?.userId,
                    imUserId = response?.imUserId
                )
            )
            // The role switch suspends until RoleSwitchManager reports a result. The local role
            // and seat change only after a successful switch.
            processingScope?.launch {
                try {
                    // 被踢下麦强制直接切换为观众
                    val result = roleSwitchManager.switchRoleAndWait(
                        rtcFacade = rtcController,
                        targetRole = 21,  // VIEWER
                        operationId = "kicked_${System.currentTimeMillis()}"
                    )

                    // On success the steps run in this order: log the switch, set the viewer role,
                    // clear the seat, log completion, show the toast. On failure only the failure
                    // is logged, and the role and seat stay as they were.
                    if (result.success) {
                        logManager.log(
                            channel = ClientLogChannel.ROOM,
                            log = createRoomLogEvent(
                                type = RoomLogType.KICKED_OFF_MIC_ROLE_SWITCH_SUCCESS,
                                roomId = response?.roomId,
                                liveId = response?.liveId,
                                userId = response?.roomInfo?.userInfo?.userId,
                                imUserId = response?.imUserId
                            )
                        )
                        // 更新本地麦位状态：自己被踢下麦
                        stateManager.updateParticipantRole(RoomRole.VIEWER)

                        // 清理本地麦位状态
                        val kickedImUserId = response?.roomInfo?.userInfo?.imUserId ?: ""
                        if (kickedImUserId.isNotEmpty()) {
                            stateManager.clearMicSeat(kickedImUserId)
                        }

                        logManager.log(
                            channel = ClientLogChannel.ROOM,
                            log = createRoomLogEvent(
                                type = RoomLogType.KICKED_OFF_MIC_SUCCESS,
                                roomId = response?.roomId,
                                liveId = response?.liveId,
                                userId = response?.roomInfo?.userInfo?.userId,
                                imUserId = response?.imUserId
                            )
                        )
                        Timber.d("被踢下麦，自身角色已更新")

                        // 被管理移下麦时弹出提示
                        scope.launch {
                            // The toast runs in its own coroutine on the injected scope rather
                            // than processingScope.
                            globalManager.emitToast("你被管理移下麦")
                        }
                    } else {
                        logManager.log(
                            channel = ClientLogChannel.ROOM,
                            log = createRoomLogEvent(
                                type = RoomLogType.KICKED_OFF_MIC_ROLE_SWITCH_FAILED,
                                roomId = response?.roomId,
                                liveId = response?.liveId,
                                userId = response?.roomInfo?.userInfo?.userId,
                                imUserId = response?.imUserId,
                                errorCode = result.errorCode,
                                errorMessage = result.errorMessage
                            )
                        )
                        Timber.w("[EventProcessor] handleKickPeople: 被踢后切观众失败: ${result.errorMessage}")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "[EventProcessor] handleKickPeople: 被踢后切换角色异常")
                } finally {
                    // The music player is stopped after success, after failure and after an
                    // exception alike, so a kicked user never keeps playing music.
                    musicManager.stop()
                }
            }
        } else {
            // Kicks that only affect other users change no state in this handler.
            Timber.d("K5: 某些用户被踢下麦 ${event.userIds}")
        }
    }

    /**
     * 处理麦位数量减少（本端自身可能被移除）
     */
    private fun handleMicCountDecrease(newMicNum: Int, oldMicList: List<MicInfo>) {
        // Example: the local user on position 6 with newMicNum 5 gives 6 >= 5, so that user is
        // switched to viewer. On position 3 the user is unaffected, and a user who is not seated
        // is also unaffected.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Template] handleMicCountDecrease: getResponse() 为 null（房间已清空），跳过自身下麦检查 newMicNum=$newMicNum")
            return
        }
        val myImUserId = response.imUserId
        val myMic = oldMicList.firstOrNull { mic ->
            mic.userInfo.imUserId == myImUserId && mic.userInfo.imUserId.isNotEmpty()
        }

        // This condition and the one below are exact complements. This branch only logs.
        if (myMic == null || myMic.position < newMicNum) {
            Timber.d("[Template] 麦位数减少校验 → 自己不受影响 pos=${myMic?.position ?: "不在麦上"}")
        }

        if (myMic != null && myMic.position >= newMicNum) {
            Timber.i("[Template] 麦位数减少校验 → 自己所在麦位 ${myMic.position} 将被移除（新麦位数=$newMicNum），切观众")
            if (rtcIdleManager.shouldInterceptOperation()) {
                Timber.d("[RTC-IDLE] handleMicCountDecrease: RTC idle, skipping role switch")
                // While RTC is idle, the role and seat are updated locally with no RTC call, and
                // the music player is left running.
                stateManager.updateParticipantRole(RoomRole.VIEWER)
                stateManager.clearMicSeat(myImUserId)
                return
            }
            // This is the same switch-then-update pattern as the kick path, without logging events
            // or a toast. A failed switch leaves the local role and seat unchanged.
            processingScope?.launch {
                try {
                    val result = roleSwitchManager.switchRoleAndWait(
                        rtcFacade = rtcController,
                        targetRole = 21,  // VIEWER
                        operationId = "template_change_${System.currentTimeMillis()}"
                    )
                    if (result.success) {
                        stateManager.updateParticipantRole(RoomRole.VIEWER)
                        stateManager.clearMicSeat(myImUserId)
                        Timber.d("[Template] 模板变更导致的切观众成功")
                    } else {
                        Timber.w("[Template] 模板变更导致的切观众失败: ${result.errorMessage}")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "[Template] 模板变更切换角色异常")
                } finally {
                    musicManager.stop()
                }
            }
        }
    }

    /**
     * 处理麦上时长提示
     */
    private fun handleMicDurationTip(event: RoomEvent.MicDurationTip) {
        // isSelf receives both ids here, unlike the single-id calls elsewhere in this class.
        val isSelf = stateManager.isSelf(event.recieveUserId, event.recieveImUserId)
        Timber.d("[Task] handleMicDurationTip: recieveUserId=${event.recieveUserId}, isSelf=$isSelf")
        if (!isSelf) {
            return
        }
        Timber.d("[Task] 麦上时长提示: ${event.msg}")
        // The tip text is passed through unchanged, and only for the receiving user.
        broadcastManager.showMicDurationTip(event.msg)
    }

    /**
     * 处理麦位动图
     */
    private fun handleMicGif(event: RoomEvent.MicGif) {
        Timber.d("[Mic] handleMicGif: userId=${event.userId}, micGif=${event.micGif}, micGifSwitch=${event.micGifSwitch}")
        // Gif and switch values are stored per userId exactly as received.
        stateManager.updateMicGif(event.userId, event.micGif, event.micGifSwitch)
    }

    /**
     * 处理麦位锁定
     */
    private fun handleMicLock(event: RoomEvent.MicLock) {
        Timber.d("[Mic] handleMicLock: position=${event.position}, status=${event.status}, liveId=${event.liveId}")
        // The lock status is applied by position, whoever holds that seat.
        stateManager.updateMicLockStatus(event.position, event.status)
    }

    /**
     * 处理麦位备注
     */
    private fun handleMicRemark(event: RoomEvent.MicRemark) {
        Timber.d("[Mic] handleMicRemark: position=${event.position}, remark=${event.remark}")
        // A null remark becomes an empty string, which overwrites and so clears any stored remark.
        stateManager.updateMicRemark(event.position, event.remark ?: "")
    }

    /**
     * 处理个人音频状态更新
     */
    private fun handlePersonSoundStatus(event: RoomEvent.PersonSoundStatus) {
        // The seat state is updated for any user, but the RTC audio only for the local user. Local
        // audio starts only when both personOpenSound and micOpenSound are true. Example: true
        // with false stops local audio.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Audio] handlePersonSoundStatus: getResponse() 为 null（房间已清空），事件丢弃 position=${event.position}, imUserId=${event.imUserId}")
            return
        }
        Timber.d("[Audio] handlePersonSoundStatus: position=${event.position}, imUserId=${event.imUserId}, personOpenSound=${event.personOpenSound}, micOpenSound=${event.micOpenSound}")

        // 更新麦位的音频状态（包含imUserId参数）
        stateManager.updatePersonSoundStatus(event.position, event.imUserId, event.personOpenSound, event.micOpenSound)

        // 如果是自己的状态改变，更新RTC本地音频
        if (event.imUserId == response.imUserId) {
            // RTC 空闲时拦截
            if (rtcIdleManager.shouldInterceptOperation()) {
                Timber.d("[RTC-IDLE] handlePersonSoundStatus self: RTC idle, skipping rtcManager")
                return
            }
            if (event.personOpenSound && event.micOpenSound) {
                // 人和麦都开启，开启本地音频
                val audioQuality = response.trtcConfig.audioQuality
                Timber.d("[RTC] 个人音频状态更新: 开启本地音频 audioQuality=$audioQuality")
                // The audio quality comes from the response snapshot's trtcConfig taken at the
                // start of this handler.
                rtcController.startLocalAudio(audioQuality)
            } else {
                // 人或麦任一关闭，关闭本地音频
                Timber.d("[RTC] 个人音频状态更新: 关闭本地音频")
                rtcController.stopLocalAudio()
            }
        }
    }

    /**
     * 处理麦位音频状态更新
     */
    private fun handleMicSoundStatus(event: RoomEvent.MicSoundStatus) {
        // Runs the same steps as handlePersonSoundStatus and calls the same
        // updatePersonSoundStatus, so both signals have identical effects. Only the log text
        // differs.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Audio] handleMicSoundStatus: getResponse() 为 null（房间已清空），事件丢弃 position=${event.position}, imUserId=${event.imUserId}")
            return
        }
        Timber.d("[Audio] handleMicSoundStatus: position=${event.position}, imUserId=${event.imUserId}, personOpenSound=${event.personOpenSound}, micOpenSound=${event.micOpenSound}")

        // 更新麦位的音频状态（包含imUserId参数）
        stateManager.updatePersonSoundStatus(event.position, event.imUserId, event.personOpenSound, event.micOpenSound)

        // 如果是自己的状态改变，更新RTC本地音频
        if (event.imUserId == response.imUserId) {
            // RTC 空闲时拦截
            if (rtcIdleManager.shouldInterceptOperation()) {
                Timber.d("[RTC-IDLE] handleMicSoundStatus self: RTC idle, skipping rtcManager")
                return
            }
            if (event.personOpenSound && event.micOpenSound) {
                // 人和麦都开启，开启本地音频
                val audioQuality = response.trtcConfig.audioQuality
                Timber.d("[RTC] 麦位音频状态更新: 开启本地音频 audioQuality=$audioQuality")
                rtcController.startLocalAudio(audioQuality)
            } else {
                // 人或麦任一关闭，关闭本地音频
                Timber.d("[RTC] 麦位音频状态更新: 关闭本地音频")
                rtcController.stopLocalAudio()
            }
        }
    }

    /**
     * 其他用户上麦
     * 若该用户有待处理的邀请则标记为已接受，再按信号增量合并麦位信息
     */
    private fun handleMicUserUp(event: RoomEvent.MicUserUp) {
        // selfImUserId holds the imUserId of the user in the event, and that id is what is
        // compared with the local user below.
        val selfImUserId = event.userInfo.imUserId

        // 自己上麦时跳过
        if (stateManager.isSelf(imUserId = selfImUserId)) {
            Timber.d("[B19] handleMicUserUp: 自己上麦，跳过全量同步（已由selectRole处理）")
            return
        }

        // When the incoming user was invited, the invite is marked accepted here too, so the
        // invite manager learns of the acceptance from the seat change itself.
        if (roomInviteManager.isPendingInvite(selfImUserId)) {
            roomInviteManager.handleAccepted(selfImUserId, event.userInfo.nickname)
        }

        // Only the one seat in the signal is merged through resolveBySignal, and no full mic list
        // sync is triggered.
        Timber.d("[Mic] handleMicUserUp: 增量更新 position=${event.position}")
        // 按信号增量合并麦位信息
        micInfoSyncService.resolveBySignal(event.toMicInfo())
    }

    /**
     * 处理麦位动态表情
     * 使用队列播放，同一用户的表情按顺序播放，最多20条
     */
    private fun handleDynamicEmoji(event: RoomEvent.DynamicEmoji) {
        // Emojis are tracked per userId, so an event without one has no queue to join.
        val userId = event.userInfo.userId
        if (userId.isEmpty()) {
            Timber.w("[EventProcessor] handleDynamicEmoji: userId 为空，表情丢弃")
            return
        }

        // A queue is created on first use and is kept after it empties. Only
        // clearDynamicEmojiQueues removes it.
        val queue = emojiQueues.getOrPut(userId) { java.util.concurrent.ConcurrentLinkedQueue() }

        // 队列上限为20条
        if (queue.size >= MAX_EMOJI_QUEUE_SIZE) {
            // The emoji being played has already been polled out, so the limit counts only waiting
            // items: up to 20 waiting plus one playing. Example: with 20 waiting, the 21st is
            // dropped.
            Timber.w("[EventProcessor] handleDynamicEmoji: 用户 $userId 的表情队列已满(${queue.size}/$MAX_EMOJI_QUEUE_SIZE)，静默丢弃新表情")
            return
        }

        Timber.d("[EventProcessor] handleDynamicEmoji: userId=$userId, duration=${event.emoji.duration}s, public=${event.emoji.isPublic}, 入队(${queue.size + 1}/$MAX_EMOJI_QUEUE_SIZE)")
        queue.offer(event)

        // 如果当前未在播放，立即开始播放
        if (emojiPlaying.put(userId, true) != true) {
            // A missing flag counts as "not playing". In that case the event just offered is
            // polled right away and shown.
            playNextEmoji(userId)
        }
    }

    /**
     * 处理空闲房间进入信号
     */
    private fun handleIdleRoomEnter(event: RoomEvent.IdleRoomEnter) {
        Timber.d("[RTC-IDLE] handleIdleRoomEnter: userId=${event.userId}, imUserId=${event.imUserId}, roomId=${event.roomId}, liveId=${event.liveId}")
        // Only RoomIdleManager is told about this signal; the user count and entrance flows are
        // untouched.
        rtcIdleManager.onRoomEnterSignal()
    }

    /**
     * 处理拒绝邀请上麦
     */
    private fun handleRejectInviteUpMic(event: RoomEvent.RejectInviteUpMic) {
        Timber.d("邀请上麦被拒绝: ${event.invitee.nickname} (invitee=${event.invitee.imUserId}, inviter=${event.inviter.imUserId})")

        // Only the inviter's client reports the rejection to the invite manager.
        if (!stateManager.isSelf(imUserId = event.inviter.imUserId)) {
            Timber.d("收到他人拒绝邀请的信号，忽略")
            return
        }

        Timber.d("被邀用户已拒绝，通知邀请管理器")
        roomInviteManager.handleRejected(event.invitee.imUserId, event.invitee.nickname)
    }

    /**
     * 处理邀请上麦超时
     */
    private fun handleTimeoutInviteUpMic(event: RoomEvent.TimeoutInviteUpMic) {
        Timber.d("邀请上麦超时: ${event.invitee.nickname} (invitee=${event.invitee.imUserId}, inviter=${event.inviter.imUserId})")

        // As with rejection, only the inviter's client reports the timeout.
        if (!stateManager.isSelf(imUserId = event.inviter.imUserId)) {
            Timber.d("收到他人邀请超时的信号，忽略")
            return
        }

        Timber.d("被邀用户未响应，通知邀请管理器")
        roomInviteManager.handleTimeout(event.invitee.imUserId, event.invitee.nickname)
    }

    /**
     * 处理火箭发射
     */
    private fun handleRocketLaunch(event: RoomEvent.RocketLaunch) {
        // Reward users are counted only for the log, and the whole event is forwarded as received.
        Timber.d("[Rocket] handleRocketLaunch: rocketType=${event.rewardInfo.rocketType}, rewardUsers=${event.rewardUsers.size}")
        processingScope?.launch {
            _rocketLaunchFlow.emit(event)
        }
    }

    /**
     * 处理火箭进度更新
     */
    private fun handleRocketProgressUpdate(event: RoomEvent.RocketProgressUpdate) {
        // Progress, type and rocketType are forwarded without any check.
        Timber.d("[Rocket] handleRocketProgressUpdate: type=${event.type}, progress=${event.progress}, rocketType=${event.rocketType}")
        processingScope?.launch {
            _rocketProgressFlow.emit(event)
        }
    }

    /**
     * 处理设置管理员
     */
    private fun handleRoomAdminSet(event: RoomEvent.RoomAdminSet) {
        // When the local user becomes an admin, the admin flag is set and the apply-count refresh
        // callback is fired. Other users' changes are only logged.
        if (stateManager.isSelf(userId = event.recieveUserId)) {
            Timber.d("[Room] 本人被设为管理员: ${event.recieveUserId}")
            stateManager.updateUserAdminStatus(true)
            onSyncMicApplyCount?.invoke()
            return
        }
        Timber.d("[Room] 其他用户被设为管理员: ${event.recieveUserId}")
    }

    /**
     * 处理取消管理员
     */
    private fun handleRoomAdminUnset(event: RoomEvent.RoomAdminUnset) {
        // Revoking admin clears only the flag. The apply count is left as it was.
        if (stateManager.isSelf(userId = event.recieveUserId)) {
            Timber.d("[Room] 本人被取消管理员: ${event.recieveUserId}")
            stateManager.updateUserAdminStatus(false)
            return
        }
        Timber.d("[Room] 其他用户被取消管理员: ${event.recieveUserId}")
    }

    /**
     * 处理全员禁言
     */
    private fun handleRoomAllMute(event: RoomEvent.RoomAllMute) {
        // Only the value 1 means muted. Example: 0 or 2 both set the room to unmuted.
        Timber.d("[Room] handleRoomAllMute: isAllBanSpeak=${event.isAllBanSpeak}, muted=${event.isAllBanSpeak == 1}")
        stateManager.updateMuteAllStatus(event.isAllBanSpeak == 1)
    }

    /**
     * 处理用户进入房间
     */
    private fun handleRoomEnter(event: RoomEvent.RoomEnter) {
        // The user count is applied and the idle manager is notified for every entrance, before
        // the check on effects or vehicles.
        stateManager.updateUserCount(event.room.userCount)
        Timber.d("[Room] handleRoomEnter: userCount=${event.room.userCount}")
        rtcIdleManager.onRoomEnterSignal()
        // 有进场特效或座驾时才转发
        if (event.user.enterRoomTx.isNotBlank() || event.user.enterRoomCart.isNotBlank()) {
            processingScope?.launch {
                _roomEnterFlow.emit(event)
            }
        }
    }

    /**
     * 处理房间信息编辑
     */
    private fun handleRoomInfoEdit(event: RoomEvent.RoomInfoEdit) {
        // The password flag, the name and cover, and the announcement are always overwritten. The
        // background changes only when either of its fields is non-empty, and the tags only when
        // the list is non-empty, so an empty list keeps the old tags.
        Timber.d("[Room] handleRoomInfoEdit: isPassRoom=${event.isPassRoom}, roomName=${event.roomName}, roomCover=${event.roomCover}, roomIntro=${event.roomIntro}, roomBackgroundId=${event.roomBackgroundId}, backImg=${event.backImg}, micNum=${event.micNum}, cateTag=${event.cateInfo?.tag}, tags=${event.tags?.size}")
        stateManager.updateRoomPasswordStatus(event.isPassRoom == 1)
        stateManager.updateRoomInfo(event.roomName, event.roomCover)
        stateManager.updateRoomAnnouncement(event.roomIntro)

        if (event.roomBackgroundId.isNotEmpty() || event.backImg.isNotEmpty()) {
            Timber.d("[Room] 更新房间背景: roomBackgroundId=${event.roomBackgroundId}, backImg=${event.backImg}")
            stateManager.updateRoomBackground(event.roomBackgroundId, event.backImg)
        }

        val tags = event.tags
        if (!tags.isNullOrEmpty()) {
            Timber.d("[Room] 更新房间标签: ${tags.size}")
            stateManager.updateRoomTags(tags)
        }

        // 无分类、麦位数、麦位列表变化时不处理模板
        if (event.cateInfo == null && event.micNum <= 0 && event.micList.isNullOrEmpty()) {
            // The template logic runs only when a category, a positive mic count or a non-empty
            // mic list is present.
            return
        }

        Timber.d("[Template] handleRoomInfoEdit: cateTag=${event.cateInfo?.effectiveTag}, micNum=${event.micNum}, micList=${event.micList?.size}")
        handleRoomTemplateChange(event.cateInfo, event.micNum, event.micList)
    }

    /**
     * 处理房间信息刷新
     */
    private fun handleRoomInfoRefresh(event: RoomEvent.RoomInfoRefresh) {
        // The refresh is dropped when there is no response. An empty event roomId is accepted as
        // matching the current room.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[EventProcessor] handleRoomInfoRefresh: getResponse() 为 null（房间已清空），5051 丢弃 roomId=${event.roomId}")
            return
        }
        if (event.roomId.isNotEmpty() && event.roomId != response.roomInfo.roomId) {
            Timber.w("[EventProcessor] handleRoomInfoRefresh: 房间ID不匹配，丢弃 eventRoomId=${event.roomId}, currentRoomId=${response.roomInfo.roomId}")
            return
        }

        Timber.d("[EventProcessor] handleRoomInfoRefresh: hot=${event.hot}, likeCount=${event.likeCount}")
        // Heat and rank are applied only when non-empty. The like count and the visitor count are
        // always overwritten, even with zero.
        if (event.hot.isNotEmpty()) {
            stateManager.updateRoomPopularity(event.hot)
        }
        stateManager.updateRoomLikeCount(event.likeCount)
        if (event.rank.isNotEmpty()) {
            stateManager.updateRoomRank(event.rank)
        }
        stateManager.updateUserCount(event.visitorCount)
        // The IM online count is queried only while idle management is enabled.
        if (rtcIdleManager.isIdleEnabled) {
            queryImOnlineMemberCount()
        }
        if (event.micHotList.isNotEmpty()) {
            stateManager.updateMicPopularityScores(event.micHotList)
        }
        // The top contributors are replaced on every accepted refresh, including with an empty
        // list.
        stateManager.updateTopContributors(event.topThreeUser)
    }

    /**
     * 处理点赞信号
     */
    private fun handleRoomLike(event: RoomEvent.RoomLike) {
        Timber.d("[Like] handleRoomLike: count=${event.count}, from=${event.fromImUserId}")
        // tryEmit runs directly on the collector, with no coroutine launched.
        _likeSignalFlow.tryEmit(event)
    }

    /**
     * 处理房间红包
     */
    private fun handleRoomRedPacket(event: RoomEvent.RoomRedPacket) {
        Timber.d("[RedPacket] handleRoomRedPacket: id=${event.id}, from=${event.userInfo.nickname}(${event.userInfo.id})")
        processingScope?.launch {
            _redPacketFlow.emit(event)
        }
    }

    /**
     * 处理红包剩余数量
     */
    private fun handleRoomRedPacketCount(event: RoomEvent.RoomRedPacketCount) {
        Timber.d("[RedPacket] handleRoomRedPacketCount: remainCount=${event.remainCount}")
        // The remaining count is stored as received.
        stateManager.updateRedPacketRemainCount(event.remainCount)
    }

    /**
     * 处理房间模板变更（分类、麦位数、麦位占用）
     */
    private fun handleRoomTemplateChange(
        cateInfo: RoomEvent.RoomCateInfo?,
        newMicNum: Int,
        newMicList: List<MicInfo>? = null
    ) {
        // The template is rebuilt from three independent signals: the category, the mic count and
        // seat occupancy. The decrease cleanup, the template update, the PK disconnect, the video
        // switch and the reconciliation or full sync then run in that order, each gated by those
        // signals.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Template] handleRoomTemplateChange: getResponse() 为 null（房间已清空），事件丢弃 cateTag=${cateInfo?.tag}, newMicNum=$newMicNum")
            return
        }

        val currentMicList = response.roomInfo.micList
        val currentMicNum = currentMicList.size
        val oldTag = response.roomInfo.cateInfo.tag
        val newTag = cateInfo?.effectiveTag ?: ""
        val newAttr = cateInfo?.effectiveAttr ?: ""

        // Example: old tag "chat", new tag "pk_x", newMicNum 0 and no list gives a changed
        // category, an unchanged count and unchanged occupancy. A zero or negative count and an
        // empty tag never count as changes.
        val categoryChanged = newTag.isNotEmpty() && newTag != oldTag
        val micNumChanged = newMicNum > 0 && newMicNum != currentMicNum
        val occupancyChanged = !newMicList.isNullOrEmpty() && !isSameMicOccupancy(newMicList, currentMicList)

        if (!categoryChanged && !micNumChanged && !occupancyChanged) {
            Timber.d("[Template] 模板未变化，忽略 micList=${newMicList?.size}")
            return
        }

        // selfOnMic is used only in the log line below.
        val selfOnMic = currentMicList.any { mic ->
            mic.userInfo.imUserId == stateManager.getResponse()?.imUserId && mic.userInfo.imUserId.isNotEmpty()
        }
        Timber.i("[Template] 检测到模板变更 - 分类变更=$categoryChanged ($oldTag -> $newTag), 麦位数变更=$micNumChanged ($currentMicNum -> $newMicNum), 麦位占用变更=$occupancyChanged, micList覆盖=${newMicList?.size}, 本端在麦=$selfOnMic")

        val hasMicList = !newMicList.isNullOrEmpty()

        if (hasMicList && newMicNum > 0) {
            if (newMicList!!.size != newMicNum) {
                // When the list length and micNum disagree, the mismatch is only logged and the
                // list is what gets applied.
                Timber.w("[Template] mic_list 长度与 mic_num 不一致（以 mic_list 为准）: micList=${newMicList.size}, micNum=$newMicNum, cateTag=$newTag")
            }
        }

        // 没有新麦位列表时，按麦位数减少处理自身下麦与状态清理
        if (micNumChanged && newMicNum < currentMicNum && !hasMicList) {
            // Only when no new list is supplied do these helpers demote the local user and clean
            // up users on removed positions. With a list, reconcileMicStateAfterCategoryChange
            // handles that instead.
            Timber.d("[Template] 麦位数减少，检查自身下麦并清理被移除麦位状态")
            handleMicCountDecrease(newMicNum, currentMicList)
            cleanupRemovedMicStates(newMicNum, currentMicList)
        } else if (micNumChanged && newMicNum < currentMicNum) {
            Timber.d("[Template] 麦位数减少，由新 micList 校验")
        }

        // The count is passed as 0 when it did not change. The category info is rebuilt from the
        // effective attr and tag, so empty values become empty strings.
        stateManager.updateRoomTemplate(
            if (cateInfo != null) RoomEvent.RoomCateInfo(newAttr, newTag) else null,
            if (micNumChanged) newMicNum else 0,
            newMicList
        )

        // The match ignores case. Example: "PK_team" to "chat" disconnects all links, while "pk_a"
        // to "pk_b" does not.
        if (categoryChanged && oldTag.startsWith("pk_", ignoreCase = true) && !newTag.startsWith("pk_", ignoreCase = true)) {
            Timber.d("[Template] 从 PK 分类切回普通分类，断开所有连线")
            pkConnectHandler.disconnectAll("5023 恢复原分类（整组连线结束）")
        }

        if (categoryChanged) {
            // A template supports video if its attr equals "live" in any case, or if its tag's
            // RoomTemplateType supports video. Only a change in that answer triggers an action.
            val oldSupportsVideo = response.roomInfo.cateInfo.attr.lowercase(Locale.ROOT) == "live" ||
                    RoomTemplateType.fromTag(oldTag).supportsVideo
            val newSupportsVideo = newAttr.lowercase(Locale.ROOT) == "live" ||
                    RoomTemplateType.fromTag(newTag).supportsVideo
            if (oldSupportsVideo && !newSupportsVideo) {
                rtcController.stopLocalPreview()
                stateManager.updateLocalVideoOpen(false)
                Timber.d("[Template] 新模板不支持视频，已关闭本地预览")
            } else if (!oldSupportsVideo && newSupportsVideo) {
                // Encoder parameters come from the response snapshot's trtcConfig; the preview is
                // not started here.
                val resolution = response.trtcConfig.resolution
                rtcController.setVideoEncoderParam(resolution.videoResolution, resolution.videoBitrate)
                Timber.d("[Template] 新模板支持视频，设置编码参数 resolution=${resolution.videoResolution}, bitrate=${resolution.videoBitrate}")
            } else {
                Timber.d("[Template] 视频能力未变化")
            }
        }

        // The early return guarantees at least one change, so this runs whenever a non-empty list
        // was supplied.
        if (hasMicList && (categoryChanged || micNumChanged || occupancyChanged)) {
            reconcileMicStateAfterCategoryChange(newMicList!!, currentMicList)
        }

        if (hasMicList) {
            Timber.d("[Template] 已使用新 micList 覆盖麦位: ${newMicList?.size}")
            return
        }

        Timber.d("[Template] 无 micList，触发麦位全量同步")
        // With no list, a full mic sync is requested so the seats match the new count.
        micInfoSyncService.syncMicList()
    }

    /**
     * 处理送礼
     */
    private fun handleSendGift(event: RoomEvent.SendGift) {
        // Only summary fields are logged, and the full event is forwarded.
        Timber.d("[Gift] handleSendGift: sendUuid=${event.sendUuid}, from=${event.fromUserInfo.nickname}, to=${event.toUserIds}, sendTotal=${event.giftInfo.sendTotal}, isLucky=${event.giftInfo.isLucky}, luckyPrizes=${event.luckyPrizes.size}")
        processingScope?.launch {
            _sendGiftFlow.emit(event)
        }
    }

    /**
     * 处理完成任务奖励提示
     */
    private fun handleTaskFinishAward(event: RoomEvent.TaskFinishAward) {
        // As with the duration tip, both ids are used to check the receiver.
        val isSelf = stateManager.isSelf(event.recieveUserId, event.recieveImUserId)
        Timber.d("[Task] handleTaskFinishAward: taskName=${event.taskName}, recieveUserId=${event.recieveUserId}, isSelf=$isSelf")
        if (!isSelf) {
            return
        }
        Timber.d("[Task] 完成任务奖励: ${event.taskName}")
        broadcastManager.showTaskFinishAward(event)
    }

    /**
     * 处理用户装扮更新
     */
    private fun handleUserAppearanceUpdate(event: RoomEvent.UserAppearanceUpdate) {
        // Appearance data is written to both the room state and the user-info provider. The
        // provider call also carries chatFrame, which the state update does not.
        stateManager.updateUserAppearance(event.userId, event.imUserId, event.avatarFrame, event.micImg)
        userInfoProvider.applyDressUpdate(event.userId, event.imUserId, event.chatFrame, event.avatarFrame)
    }

    /**
     * 处理用户禁言
     */
    private fun handleUserMute(event: RoomEvent.UserMute) {
        // Muting stores status 1 with the event's expiry, and unmuting stores 0 with 0L. Other
        // users' changes are only logged.
        if (stateManager.isSelf(userId = event.recieveUserId)) {
            Timber.d("[Room] 本人被禁言: ${event.recieveUserId}, expire=${event.banSpeakExpire}")
            stateManager.updateBanSpeakStatus(1, event.banSpeakExpire)
            return
        }
        Timber.d("[Room] 其他用户被禁言: ${event.recieveUserId}")
    }

    /**
     * 处理用户解除禁言
     */
    private fun handleUserUnmute(event: RoomEvent.UserUnmute) {
        if (stateManager.isSelf(userId = event.recieveUserId)) {
            Timber.d("[Room] 本人被解除禁言: ${event.recieveUserId}")
            // Unmuting resets both values together, so no stale expiry survives.
            stateManager.updateBanSpeakStatus(0, 0L)
            return
        }
        Timber.d("[Room] 其他用户被解除禁言: ${event.recieveUserId}")
    }

    /**
     * 处理VIP等级刷新
     */
    private fun handleVipLevelRefresh(event: RoomEvent.VipLevelRefresh) {
        // The user's cached info is invalidated only when a userId is present. The progress value
        // is only logged.
        Timber.d("[VIP] handleVipLevelRefresh: recieveUserId=${event.recieveUserId}, upLevelProgress=${event.upLevelProgress}, progress=${event.upLevelProgress?.progress}, hasUserId=${event.recieveUserId.length}")
        if (event.recieveUserId.isNotEmpty()) {
            userInfoProvider.invalidateUser(event.recieveUserId)
        }
    }

    /**
     * 判断两个麦位列表的占用情况（麦位号→userId）是否一致
     */
    private fun isSameMicOccupancy(newMicList: List<MicInfo>, currentMicList: List<MicInfo>): Boolean {
        // Lists of different lengths are never equal. Otherwise each new seat's userId must equal
        // the current userId at the same position. Example: current {0:"a",1:""} against new
        // {0:"a",1:"b"} gives false. A position missing from the current list gives null and also
        // false.
        if (newMicList.size != currentMicList.size) {
            return false
        }
        val currentOccupancy = currentMicList.associate { it.position to it.userInfo.userId }
        return newMicList.all { currentOccupancy[it.position] == it.userInfo.userId }
    }

    /**
     * 播放队列中的下一条表情
     */
    internal fun playNextEmoji(userId: String) {
        // Nothing happens when there is no scope. With no queue for the user (cleared meanwhile),
        // the playing flag the caller set is dropped, so the next emoji starts playback again.
        val scope = processingScope ?: return
        val queue = emojiQueues[userId] ?: run { emojiPlaying.remove(userId); return }
        val nextEvent = queue.poll()

        // An empty poll ends the chain. The flag is set to false so the next handleDynamicEmoji
        // call restarts playback.
        if (nextEvent == null) {
            // 队列播放完毕（或被清空），标记为未播放
            emojiPlaying[userId] = false
            if (queue.isNotEmpty() && emojiPlaying.put(userId, true) != true) {
                playNextEmoji(userId)
            }
            return
        }

        // 标记为正在播放
        emojiPlaying[userId] = true

        // 更新状态管理器（UI 监听此状态显示动画）
        stateManager.setDynamicEmoji(userId, DynamicEmojiState(
            userId = userId,
            dynamicUrl = nextEvent.emoji.dynamicUrl,
            staticUrl = nextEvent.emoji.staticUrl,
            duration = nextEvent.emoji.duration,
            isPublic = nextEvent.emoji.isPublic,
            userInfo = nextEvent.userInfo
        ))

        // 安排播放结束后的状态清除，延迟后播放下一条
        scope.launch {
            // Durations are in seconds. Example: a duration of 3 waits 3000 ms, clears the emoji,
            // waits 800 ms, then plays the next one 3.8 s after this one started. The flag stays
            // true during the gap, so new arrivals only join the queue.
            delay(nextEvent.emoji.duration * 1000L)
            if (emojiQueues[userId].let { it != null && it !== queue }) return@launch
            stateManager.removeDynamicEmoji(userId)
            delay(800)
            if (emojiQueues[userId] !== queue) return@launch
            playNextEmoji(userId)
        }
    }

    /**
     * 查询 IM 群在线人数，用于 RTC 空闲管理
     */
    private fun queryImOnlineMemberCount() {
        // The IM query callbacks run later. A count of zero or less is ignored, and a failure is
        // only logged, so the idle manager hears only of positive counts.
        val groupId = stateManager.getGroupId()
        if (!groupId.isNullOrEmpty()) {
            imManager.getGroupOnlineMemberCount(groupId, { count ->
                Timber.d("[RTC-IDLE] EventProcessor: IM online member count=$count")
                if (count > 0) {
                    rtcIdleManager.onRoomMemberCountChanged(count)
                } else {
                    Timber.w("[RTC-IDLE] EventProcessor: IM returned count=0, skipping")
                }
            }) { code, message ->
                Timber.w("[RTC-IDLE] EventProcessor: getGroupOnlineMemberCount failed ($code: $message)")
            }
            return
        }
        Timber.w("[RTC-IDLE] EventProcessor: queryImOnlineMemberCount skipped, no groupId")
    }

    /**
     * 模板变更后按新麦位列表校准麦位状态：
     * 清理已不在新列表中的用户状态，本端被移出麦位时切为观众
     */
    private fun reconcileMicStateAfterCategoryChange(newMicList: List<MicInfo>, oldMicList: List<MicInfo>) {
        // Removed users are found by userId and the local user's seat by imUserId. The local user
        // is demoted only on leaving the mic list, not on joining it.
        val response = stateManager.getResponse()
        if (response == null) {
            Timber.w("[Template] 自身在麦校验: response 为空（房间已清空），跳过")
            return
        }
        val myImUserId = response.imUserId
        if (myImUserId.isEmpty()) {
            Timber.w("[Template] 自身在麦校验: 本端 imUserId 为空，跳过")
            return
        }

        // Example: old seats held users A, B and C, and new seats hold A, C and D, so only B is
        // cleaned up. distinct prevents cleaning up twice a user listed on two old seats.
        val newUserIds = newMicList.mapNotNull { mic -> mic.userInfo.userId.takeIf { it.isNotEmpty() } }.toSet()
        val removedUserIds = oldMicList
            .mapNotNull { mic -> mic.userInfo.userId.takeIf { it.isNotEmpty() } }
            .filter { it !in newUserIds }
            .distinct()
        if (removedUserIds.isNotEmpty()) {
            Timber.d("[Template] 清理已移出麦位的用户状态: $removedUserIds")
            for (userId in removedUserIds) {
                stateManager.removeMicPosition(userId)
                stateManager.removeDynamicEmoji(userId)
            }
        }

        val wasOnMic = oldMicList.any { mic ->
            mic.userInfo.imUserId == myImUserId && mic.userInfo.imUserId.isNotEmpty()
        }
        val isOnMic = newMicList.any { mic ->
            mic.userInfo.imUserId == myImUserId && mic.userInfo.imUserId.isNotEmpty()
        }
        // myNewMic is used only for the log and matches without the non-empty check applied above.
        val myNewMic = newMicList.firstOrNull { it.userInfo.imUserId == myImUserId }
        Timber.d("[Template] 自身在麦校验: wasOnMic=$wasOnMic, isOnMic=$isOnMic, newMicList=${newMicList.size}${if (myNewMic != null) "(pos=${myNewMic.position})" else ""}")

        if (wasOnMic && !isOnMic) {
            Timber.i("[Template] 自身在麦校验 → 已被移出麦位，切观众并停止推流")
            switchSelfToViewer(myImUserId, "不在新 micList 中")
        }
    }

    /**
     * 将本端切换为观众并清理自身麦位
     */
    private fun switchSelfToViewer(myImUserId: String, reason: String) {
        // While RTC is idle, the role and seat are updated locally with no role switch and the
        // music player is left running.
        if (rtcIdleManager.shouldInterceptOperation()) {
            Timber.d("[RTC-IDLE] switchSelfToViewer: RTC idle, skipping role switch")
            stateManager.updateParticipantRole(RoomRole.VIEWER)
            stateManager.clearMicSeat(myImUserId)
            return
        }
        processingScope?.launch {
            try {
                val result = roleSwitchManager.switchRoleAndWait(
                    rtcFacade = rtcController,
                    targetRole = 21,  // VIEWER
                    operationId = "mic_reconcile_${System.currentTimeMillis()}"
                )
                if (result.success) {
                    stateManager.updateParticipantRole(RoomRole.VIEWER)
                    stateManager.clearMicSeat(myImUserId)
                    Timber.i("[Template] 切观众成功($reason)，已清理麦位 imUserId=$myImUserId")
                } else {
                    // A failed switch leaves the role and seat unchanged, as the log text notes.
                    Timber.w("[Template] 切观众失败($reason): ${result.errorMessage}，本端可能仍在推流")
                }
            } catch (e: Exception) {
                Timber.e(e, "[Template] 切观众异常($reason)")
            } finally {
                musicManager.stop()
            }
        }
    }

    /**
     * 分发房间事件到对应的处理方法
     */
    internal fun handleEvent(event: RoomEvent) {
        // The branches are checked top to bottom and the first type match wins. Event types
        // without a branch are only logged.
        when {
            // 麦位管理事件
            event is RoomEvent.MicLock -> handleMicLock(event)
            event is RoomEvent.MicRemark -> handleMicRemark(event)

            // 房间设置事件
            event is RoomEvent.ChatSettingUpdate -> handleChatSettingUpdate(event)
            event is RoomEvent.RoomInfoEdit -> handleRoomInfoEdit(event)

            // 音频控制事件
            event is RoomEvent.PersonSoundStatus -> handlePersonSoundStatus(event)
            event is RoomEvent.KickPeople -> handleKickPeople(event)
            event is RoomEvent.CameraControl -> handleCameraControl(event)

            // 邀请上麦消息
            event is RoomEvent.InviteUpMic -> handleInviteUpMic(event)
            event is RoomEvent.AcceptInviteUpMic -> handleAcceptInviteUpMic(event)
            event is RoomEvent.RejectInviteUpMic -> handleRejectInviteUpMic(event)
            event is RoomEvent.TimeoutInviteUpMic -> handleTimeoutInviteUpMic(event)
            event is RoomEvent.AgreeUpMic -> handleAgreeUpMic(event)

            // 麦位信息更新
            event is RoomEvent.MicUserUp -> handleMicUserUp(event)
            event is RoomEvent.MicGif -> handleMicGif(event)
            event is RoomEvent.MicSoundStatus -> handleMicSoundStatus(event)

            // 表情与互动
            event is RoomEvent.DynamicEmoji -> handleDynamicEmoji(event)
            event is RoomEvent.RoomLike -> handleRoomLike(event)
            event is RoomEvent.RoomEnter -> handleRoomEnter(event)
            event is RoomEvent.IdleRoomEnter -> handleIdleRoomEnter(event)
            event is RoomEvent.RoomInfoRefresh -> handleRoomInfoRefresh(event)

            // 禁言与权限
            event is RoomEvent.RoomAllMute -> handleRoomAllMute(event)
            event is RoomEvent.UserMute -> handleUserMute(event)
            event is RoomEvent.UserUnmute -> handleUserUnmute(event)
            event is RoomEvent.RoomAdminSet -> handleRoomAdminSet(event)
            event is RoomEvent.RoomAdminUnset -> handleRoomAdminUnset(event)

            // 红包
            event is RoomEvent.RoomRedPacket -> handleRoomRedPacket(event)
            event is RoomEvent.RoomRedPacketCount -> handleRoomRedPacketCount(event)

            // 火箭进度
            event is RoomEvent.RocketProgressUpdate -> handleRocketProgressUpdate(event)
            // 🚀 火箭发射事件
            event is RoomEvent.RocketLaunch -> handleRocketLaunch(event)

            // 礼物
            event is RoomEvent.SendGift -> handleSendGift(event)

            // 麦位申请计数
            event is RoomEvent.UserApplyLink -> {
                Timber.d("收到 handleUserApplyLink: ${event.recieveUserId}")
                // Each apply signal raises the counter by one and each cancellation lowers it by
                // one, with no check on who sent it.
                stateManager.incrementApplyCount(1)
            }
            event is RoomEvent.UserCancelLinkApply -> {
                Timber.d("收到 handleUserCancelLinkApply: ${event.recieveUserId}")
                stateManager.incrementApplyCount(-1)
            }

            // VIP
            event is RoomEvent.VipLevelRefresh -> handleVipLevelRefresh(event)
            // 完成任务奖励提示
            event is RoomEvent.TaskFinishAward -> handleTaskFinishAward(event)
            // 麦上时长提示
            event is RoomEvent.MicDurationTip -> handleMicDurationTip(event)
            // 用户装扮信息更新
            event is RoomEvent.UserAppearanceUpdate -> handleUserAppearanceUpdate(event)

            // 其他事件暂时忽略
            else -> Timber.d("未处理的事件: ${event::class.simpleName}")
        }
    }

    /**
     * The queue limit is checked in handleDynamicEmoji before each offer.
     */
    private companion object {
        // 每个用户表情队列的最大长度
        const val MAX_EMOJI_QUEUE_SIZE = 20
    }
}
