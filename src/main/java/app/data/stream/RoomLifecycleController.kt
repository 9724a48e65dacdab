/*
 * Drives a room session through entry, room switch and exit by calling many room managers in a
 * fixed order. enterRoom looks up the user's own mic entry in the response held by the state
 * manager and registers IM callbacks. It then either takes a mic automatically or applies the
 * existing mic state, starts tracking and a one-second ticker, and wires the RTC idle manager with
 * lambdas for silent exit and reconnect. switchRoom and exitRoom both cancel the ticker, close
 * stay tracking and clear idle, pending switches, mic sync, room-scoped managers, video bindings
 * and PK state. Only exitRoom unregisters the IM callbacks, while only switchRoom clears
 * video-available IMs and resets the minimized flag.
 */
package app.data.stream

import app.result.LifecycleService
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase
import com.dratera.biubiuclubchat.manager.ItemCountManager
import com.dratera.biubiuclubchat.manager.ManagerRegistry
import com.dratera.biubiuclubchat.manager.MusicPlayer
import com.dratera.biubiuclubchat.manager.PublicChatManager
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.MicSyncManager
import com.dratera.biubiuclubchat.manager.room.PkConnectHandler
import com.dratera.biubiuclubchat.manager.room.PkStateManager
import com.dratera.biubiuclubchat.manager.room.RoleSwitchManager
import com.dratera.biubiuclubchat.manager.room.RoomEnterTracker
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RoomMessageDispatcher
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.manager.room.RoomStayTracker
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.manager.room.RtcRoomManager
import com.dratera.biubiuclubchat.manager.room.VideoViewManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.tencent.imsdk.v2.V2TIMManager
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * 房间生命周期 Controller，负责房间进入/切换/退出。
 */
class RoomLifecycleController @Inject constructor(
    private val stateManager: RoomStateManager,
    private val imMessageListener: RoomMessageDispatcher,
    private val rtcIdleManager: RoomIdleManager,
    private val rtcConnectionManager: RtcRoomManager,
    private val rtcController: RtcFacade,
    private val roleSwitchManager: RoleSwitchManager,
    private val managerRegistry: ManagerRegistry,
    private val bagCountManager: ItemCountManager,
    private val musicManager: MusicPlayer,
    private val publicChatManager: Lazy<PublicChatManager>,
    private val eventProcessor: RoomEventProcessor,
    private val videoViewManager: VideoViewManager,
    private val videoViewBridge: RoomVideoCoordinator,
    private val streamRepository: StreamRepository,
    private val micInfoSyncService: MicSyncManager,
    private val takeMicUseCase: TakeMicUseCase,
    private val roomStayTracker: RoomStayTracker,
    private val roomEnterMilestoneTracker: RoomEnterTracker,
    private val pkStateManager: PkStateManager,
    private val pkConnectHandler: PkConnectHandler,
    @ApplicationIoScope private val scope: CoroutineScope
) : LifecycleService {

    /** 1 秒周期 ticker 的 Job。 */
    private var tickJob: Job? = null

    /**
     * Reads stateManager.response each time it is called, so the idle manager's lambda sees the
     * current room and not the one captured at entry. Returns false when no response is stored.
     */
    private fun isVideoRoom(): Boolean {
        val r = stateManager.response ?: return false
        return r.roomInfo?.supportVideo == true
    }

    /**
     * True if any of three PK signals is active: a pending or ongoing match, a cross-room
     * connection, or a battle. The idle manager queries it through the isPkBusy lambda.
     */
    private fun isPkBusy(): Boolean =
        pkStateManager.matchState.value != null || pkStateManager.isCrossRoomConnected.value
            || pkStateManager.battleState.value != null

    /**
     * 把自麦块的 position/micOpenSound/personOpenSound 三态应用到本地状态
     * （host 同步、麦克风采集、写入麦位列表）。
     */
    private fun applyMicInfo(micInfo: MicInfo, response: StreamOpenResponse) {
        // Position 0 promotes the role to HOST, but any other position leaves the role unchanged.
        // Nothing here demotes a user who was host before.
        val position = micInfo.position
        val micOpen = micInfo.micOpenSound
        val personOpen = micInfo.personOpenSound
        // 如果是主持人，更新 participantRole
        if (position == 0) {
            stateManager.updateParticipantRole(RoomRole.HOST)
        }
        // 根据 mic 和 person 音频状态控制采集
        if (micOpen && personOpen) {
            // Capture starts only when both flags are true. The stored capture volume is reapplied
            // first, so capture resumes at the last level the user set.
            rtcController.setAudioCaptureVolume(rtcController.audioCaptureVolume)
            rtcController.startLocalAudio(response.trtcConfig.audioQuality)
        } else if (!micOpen || !personOpen) {
            // Reached whenever either flag is false. For example, micOpen=true with
            // personOpen=false stops capture even though the mic seat itself is open.
            rtcController.stopLocalAudio()
        }
        // 更新麦位列表
        stateManager.updateMicList(micInfo)
    }

    /** 启动 1 秒周期 ticker：禁言到期检查 + 驻留时长 tick。 */
    private fun startRoomTicker() {
        // Cancelling first means a repeated enterRoom replaces the loop instead of running two
        // tickers that would each tick twice per second.
        cancelRoomTicker()
        tickJob = scope.launch {
            while (isActive) {
                // The delay comes before the work, so the first ban-expiry check runs one second
                // after start. Because delay is cancellable, cancelRoomTicker ends the loop at
                // that point.
                delay(1000L)
                // 1) 禁言到期检查
                stateManager.tickBanSpeakExpire()
                // 2) 驻留时长 tick，埋点异常只记录不中断
                try {
                    roomStayTracker.onTick()
                } catch (e: Exception) {
                    Timber.e(e, "[RoomLifecycle] 埋点异常已忽略: %s", "stayTracker.onTick")
                }
            }
        }
    }

    private fun cancelRoomTicker() {
        // Clearing the reference lets the next start or cancel treat the ticker as absent.
        tickJob?.cancel()
        tickJob = null
    }

    /**
     * The mic lookup and idle config read stateManager.response, not the response parameter. The
     * parameter is used only as a fallback in step 4 and for the two trackers.
     */
    override suspend fun enterRoom(response: StreamOpenResponse, isReenter: Boolean) {
        // ── Step 1: 从当前响应查找自麦块 ──
        val currentResponse = stateManager.response
        val selfImId = currentResponse?.imUserId
        val selfMicBlock = currentResponse?.roomInfo?.micList?.firstOrNull { it.userInfo.imUserId == selfImId }

        val upMicFirst = currentResponse?.roomInfo?.upMicFirst == true
        // Compared after lowercasing, so "LIVE" and "Live" both count as a live room. A missing
        // attr gives false.
        val isLiveRoom = (currentResponse?.roomInfo?.cateInfo?.attr
            ?.lowercase() == "live")

        // ── Step 2: 注册 IM 事件回调 ──
        imMessageListener.register()

        // ── Step 3: 自动上麦 / 音频采集启动 ──
        if (selfMicBlock == null) {
            // Not seated: a mic is taken automatically only when the room sets upMicFirst.
            // Otherwise the user stays off mic.
            if (upMicFirst) {
                // Launched on the app scope and not awaited, so enterRoom continues through the
                // remaining steps before the mic request finishes. Local video is opened only if
                // the room is live and the RTC role is host at completion time.
                scope.launch {
                    takeMicUseCase().onSuccess {
                        if (isLiveRoom && stateManager.rtcRole.isHost) {
                            stateManager.updateLocalVideoOpen(true)
                        }
                    }.onFailure { e ->
                        Timber.w(e, "[RoomLifecycle] auto takeMic failed")
                    }
                }
            }
        } else {
            // The non-null assertion holds because selfMicBlock can only be non-null when
            // currentResponse is non-null.
            applyMicInfo(
                micInfo = selfMicBlock,
                response = currentResponse!!
            )
        }

        // ── Step 4: 同步自麦与房间状态 ──
        stateManager.updateSelfMicAndState(
            response = currentResponse ?: response
        )
        // 记录当前 V2TIM 服务端时间作为快照时间戳
        stateManager.updateSnapshotTimestamp(V2TIMManager.getInstance().serverTime)

        // ── Step 4.4: 进房里程碑埋点 ──
        try {
            // Tracker failures are logged and swallowed so that tracking cannot abort room entry.
            // The same pattern guards each tracker call in this class.
            roomEnterMilestoneTracker.onRoomEntered(response)
        } catch (e: Exception) {
            Timber.e(e, "[RoomLifecycle] 埋点异常已忽略: %s", "enterMilestone.onRoomEntered")
        }

        // ── Step 4.5: 驻留时长追踪器 — 标记进房 ──
        try {
            roomStayTracker.onRoomEntered(response)
        } catch (e: Exception) {
            Timber.e(e, "[RoomLifecycle] 埋点异常已忽略: %s", "stayTracker.onRoomEntered")
        }

        // ── Step 4.6: 启动 1 秒 ticker ──
        startRoomTicker()

        // ── Step 5: 配置 RTC Idle 管理器 ────
        val isVideoRoom = currentResponse?.roomInfo?.supportVideo == true
        // Idle mode is always off in video rooms, whatever the server flag says. It is also off
        // when no response is stored, since the null-safe comparison yields false.
        val rtcIdleEnabled = !isVideoRoom && currentResponse?.rtcIdleEnabled == true
        // Defaults are 120 seconds for the timeout and "30" for the heartbeat, which is passed as
        // a string.
        val rtcIdleTimeout = currentResponse?.rtcIdleTimeoutSeconds ?: 120
        val rtcIdleHeartbeatInterval = currentResponse?.rtcIdleHeartbeatSeconds ?: "30"
        rtcIdleManager.configure(
            isIdleEnabled = rtcIdleEnabled,
            idleTimeoutSeconds = rtcIdleTimeout,
            heartbeatSeconds = rtcIdleHeartbeatInterval
        )
        // 设置 IDLE 回调
        rtcIdleManager.getLiveId = { stateManager.liveId }
        // These lambdas read state at call time, so later room-state changes are seen without
        // reconfiguring.
        rtcIdleManager.getGroupId = { stateManager.groupId }
        rtcIdleManager.isVideoRoom = { isVideoRoom() }
        rtcIdleManager.isPkBusy = { isPkBusy() }
        rtcIdleManager.onMemberCountUpdated = { count -> stateManager.updateUserCount(count) }
        // Order matters: take a snapshot, save it, call enter_idle, and only after success stop
        // music, freeze speaking and leave RTC silently. With no stored response, nothing happens.
        rtcIdleManager.onSilentExit = onSilentExit@{
            val resp = stateManager.response ?: run {
                Timber.e("[RTC-IDLE] onSilentExit: no response available, aborting")
                return@onSilentExit
            }

            // Silent exit 前：保存快照
            val snapshot = rtcConnectionManager.createSnapshot(resp)
            rtcIdleManager.saveSnapshot(snapshot)

            // 通知服务器进入 IDLE — enter_idle API 必须成功才执行 RTC 静默退出
            val enterIdleResult = streamRepository.enterIdle(resp.liveId)
            val apiResult: Result<ApiResponse<Unit>> = enterIdleResult
            // Counts as success only when the network call succeeded and the body reports
            // isSuccess. An error code in a 200 response still fails.
            val success = apiResult.fold(
                onSuccess = { result: ApiResponse<Unit> ->
                    if (result.isSuccess) {
                        true
                    } else {
                        Timber.w("[RTC-IDLE] onSilentExit: enter_idle API returned error: code=${result.code}, message=${result.message}")
                        false
                    }
                },
                onFailure = { exception: Throwable ->
                    Timber.w(exception, "[RTC-IDLE] onSilentExit: enter_idle API network error")
                    false
                }
            )
            if (!success) {
                // API 失败：清除快照，不执行 RTC 静默退出
                Timber.e("[RTC-IDLE] onSilentExit: enter_idle API FAILED → aborting IDLE")
                rtcIdleManager.clearSnapshot()
                // At this point neither music nor RTC has been touched, and the saved snapshot has
                // been cleared, so the exception leaves the room fully connected for the idle
                // manager's caller to handle.
                throw Exception("enter_idle API failed")
            }

            // 停止音乐播放
            musicManager.stop()

            // 本地冻结说话状态
            if (snapshot.micInfo != null && snapshot.isAudioEnabled) {
                // Speaking is frozen only for a user who was seated with audio on. Those are the
                // only users whose speaking indicator would otherwise go stale after RTC exit.
                stateManager.freezeSpeakingForIdle(snapshot.imUserId)
            }

            rtcConnectionManager.silentExit()
        }
        // Returns the reconnect result to the idle manager. On failure, speaking stays frozen and
        // nothing is restored.
        rtcIdleManager.onReconnect = onReconnect@{ snapshot ->
            val success = rtcConnectionManager.reconnect(snapshot)
            if (success) {
                // 重连成功后恢复说话状态并同步麦位
                stateManager.unfreezeSpeaking()
                micInfoSyncService.syncMicList()

                // 按最新麦位状态构建恢复快照：不在麦上或麦位状态非 NORMAL 时不恢复音频，
                // 不在麦上时不恢复视频
                val currentRoomState = stateManager.coreState.value
                // The saved flags are overridden by the current state. For example, a user still
                // seated but whose myMicState is not NORMAL reconnects with audio off, and a user
                // who left the mic reconnects with neither audio nor video.
                val freshSnapshot = snapshot.copy(
                    isAudioEnabled = currentRoomState.selfMic != null
                            && currentRoomState.myMicState == MemberRole.NORMAL,
                    isVideoEnabled = currentRoomState.selfMic != null
                            && currentRoomState.isLocalVideoOpen
                )
                rtcConnectionManager.restoreFromSnapshot(freshSnapshot)
                // 重连后重新同步 PK 状态
                pkStateManager.resyncAfterReconnect("RTC-IDLE")
            }
            success
        }
    }
    /**
     * Keeps the IM listener registered, unlike exitRoom. In addition to the shared cleanup, it
     * clears video-available IMs and resets minimized, so the next enterRoom starts from a clean
     * room state.
     */
    override suspend fun switchRoom() {
        // 停止 ticker
        cancelRoomTicker()

        // ── 切房: 驻留时长追踪器 ────
        try {
            // Uses the same tracker call as exit, so a switch ends the current stay just like
            // leaving.
            roomStayTracker.onRoomExiting()
        } catch (e: Exception) {
            Timber.e(e, "[RoomLifecycle] 埋点异常已忽略: %s", "stayTracker.onRoomSwitching")
        }

        // 清理 IDLE 状态
        rtcIdleManager.clear()

        // 清理所有 pending 切换
        roleSwitchManager.cancelAllPendingSwitches()

        // 取消麦位同步
        micInfoSyncService.cancelAll()
        // 清理房间级 Manager 状态
        managerRegistry.clearRoomScoped()
        bagCountManager.clear()
        musicManager.clear()
        // Through dagger's Lazy, get() creates the chat manager on first use if it does not exist
        // yet.
        publicChatManager.get().clearMessages()
        eventProcessor.clearDynamicEmojiQueues()

        // 清缓存和视图绑定
        videoViewManager.clearCache()
        videoViewBridge.clearBindings()
        stateManager.clearVideoAvailableIms()

        // ── PK 协调器清理（切换防泄漏）─────────────────────────────────────────
        pkStateManager.clear()
        pkConnectHandler.clear()

        // 重置最小化状态
        stateManager.setMinimized(false)
    }
    /**
     * Runs the same cleanup as switchRoom but also unregisters IM callbacks. It leaves the
     * minimized flag and video-available IMs unchanged.
     */
    override suspend fun exitRoom() {
        // 停止 ticker
        cancelRoomTicker()

        // ── 退房: 驻留时长追踪器 ────
        try {
            roomStayTracker.onRoomExiting()
        } catch (e: Exception) {
            Timber.e(e, "[RoomLifecycle] 埋点异常已忽略: %s", "stayTracker.onRoomExiting")
        }

        // 取消 RTC IDLE 监测
        rtcIdleManager.clear()

        // 清理所有 pending 切换
        roleSwitchManager.cancelAllPendingSwitches()

        // 取消麦位同步
        micInfoSyncService.cancelAll()
        // 清理房间级 Manager 状态
        managerRegistry.clearRoomScoped()
        bagCountManager.clear()
        musicManager.clear()
        publicChatManager.get().clearMessages()
        eventProcessor.clearDynamicEmojiQueues()

        // 断开 IM 回调
        imMessageListener.unregister()

        // 清缓存和视图绑定
        videoViewManager.clearCache()
        videoViewBridge.clearBindings()

        // ── PK 协调器清理（退房防泄漏）─────────────────────────────────────────
        pkStateManager.clear()
        pkConnectHandler.clear()
    }

}
