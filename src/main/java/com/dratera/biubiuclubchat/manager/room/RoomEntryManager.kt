/*
 * Every room-entry request passes through one gate. enterRoom drops calls that come inside the
 * debounce window or while an earlier entry is loading. When the target is the room the controller
 * already holds, it navigates locally; otherwise it launches performEnterRoom on a main-thread
 * supervisor scope. performEnterRoom can stop early with a warning or confirmation effect for a
 * host or streamer who is already in a room. If not, it calls the entry use case and hands the
 * result to handleEntryResult, which starts an activity and/or sends RoomEffect values over a
 * buffered channel. isLoading, lastEntryTime and currentJob are shared between enterRoom,
 * cancelEntry and the launched job.
 */
package com.dratera.biubiuclubchat.manager.room

import android.content.Context
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.domain.usecase.EnterResult
import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.RoomEntryUseCase
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivity
import com.dratera.biubiuclubchat.ui.activity.room.RoomActivity
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource.ByRoomIdSource
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource.ByTicketSource
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource.StartLiveSource
import app.analytics.RoomAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 房间入口网关管理器。
 *
 * 统一处理所有房间进入请求，包括：
 * - 普通进入 / 切换房间
 * - 直播开播
 * - 按门票进入
 *
 * 职责：
 * 1. 防重复点击（防抖 500ms）
 * 2. 并发请求阻塞（isLoading 状态管理）
 * 3. 调用进房用例执行业务逻辑
 * 4. 根据结果导航或发出 UI 信号
 */
@Singleton
class RoomEntryManager @Inject constructor(
    @param:ApplicationContext internal val context: Context,
    private val roomStore: StreamRoomController,
    private val appLogManager: KinesisLogger,
    private val roomSessionAnalytics: RoomAnalytics,
    private val enterRoomUseCase: RoomEntryUseCase,
    private val leaveMicUseCase: LeaveMicUseCase,
    private val streamRepository: StreamRepository,
) {

    /**
     * Holds the API entry coroutine so a later entry or cancelEntry can cancel it. Same-room
     * navigations are launched without being stored here.
     */
    private var currentJob: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the scope, so the init collector and
     * later entry jobs keep running. Nothing in this class cancels the scope, so they live as long
     * as the singleton.
     */
    private val gatewayScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * There is no replay and one extra buffer slot. tryEmit succeeds while one value waits for a
     * slow collector, and it returns false once that slot is full. A value emitted with no
     * collector is lost.
     */
    private val _roomActivityResumed = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val roomActivityResumed: SharedFlow<String> = _roomActivityResumed.asSharedFlow()

    /**
     * UI 事件流，由 Activity/ViewModel 订阅。
     */
    private val _uiEvents = Channel<RoomEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to only one collector. With BUFFERED capacity, send suspends
     * once the buffer is full and nobody collects.
     */
    val uiEvents: Flow<RoomEffect> = _uiEvents.receiveAsFlow()

    /**
     * Time of the last accepted entry, same-room ones included. Starting at 0 means the first call
     * always passes the debounce check.
     */
    private var lastEntryTime: Long = 0L
    private val debounceInterval = 500L

    init {
        // 直播结束事件：跳转到直播结束页
        gatewayScope.launch {
            // Each string the controller emits is handed to LiveEndNavigator, which opens
            // LiveEndedActivity with it.
            roomStore.textEventsFlow
                .collect(LiveEndNavigator(this@RoomEntryManager))
        }
    }

    /**
     * Read from the controller on every access; nothing is cached here.
     */
    val currentRoomInfo get() = roomStore.currentRoomInfo
    /**
     * 唯一的房间入口方法。
     *
     * 同房间时本地导航，不调 API。
     *
     * @param autoUpMic 进入后自动上麦
     * @param forceSwitch 切换房间时跳过二次确认
     */
    fun enterRoom(
        request: StreamOpenSource,
        autoUpMic: Boolean = false,
        forceSwitch: Boolean = false,
    ) {
        // Example: an accepted call at t=1000 makes a call at t=1300 return, because 300 < 500. A
        // call at t=1600 passes, since rejected calls do not move lastEntryTime.
        val now = System.currentTimeMillis()
        // 防抖
        if (now - lastEntryTime < debounceInterval) {
            return
        }
        // 阻塞
        if (_isLoading.value) {
            return
        }
        // This snapshot only decides the same-room shortcut; performEnterRoom reads the controller
        // again inside the job.
        val currentRoomInfo = roomStore.currentRoomInfo
        val currentRoomId = currentRoomInfo?.roomId
        val currentOwnerId = currentRoomInfo?.roomUserId
        val isRoomInfoAlive = roomStore.isInRoom
        val isMinimized = roomStore.minimizedFlow.value
        // ByTicketSource also needs a non-blank current id, while ByRoomIdSource matches on
        // equality alone. StartLiveSource counts as the same room when the user owns the room they
        // are in or have minimized, whatever its id.
        val isSameRoom = when (request) {
            is ByRoomIdSource -> request.roomId == currentRoomId
            is ByTicketSource -> request.roomId == currentRoomId && !currentRoomId.isNullOrBlank()
            is StartLiveSource -> {
                (isRoomInfoAlive || isMinimized) && currentOwnerId == UserSessionStore.userId
            }
        }
        // For StartLiveSource the ownership test can be true while currentRoomId is null. This
        // guard then sends the request down the API path instead.
        if (isSameRoom && currentRoomId != null) {
            lastEntryTime = now
            // 同房间直接导航，不调API
            gatewayScope.launch { handleSameRoom(currentRoomId) }
            return
        }
        lastEntryTime = now
        // Set before launching, so a call arriving before the job starts is already blocked.
        _isLoading.value = true
        // Replaces any earlier entry job; cancelling one that already completed has no effect.
        currentJob?.cancel()
        currentJob = gatewayScope.launch {
            try {
                performEnterRoom(request, autoUpMic, forceSwitch)
            } catch (e: Exception) {
                // 被新的进房请求取消时静默结束
                if (e is CancellationException) return@launch
                Timber.e(e, "[RoomEntry] Gateway: enterRoom: unexpected exception")
                _uiEvents.send(RoomEffect.ShowToast("Enter room failed: ${e.message}"))
                // EntrySuccess(null) tells subscribers the attempt is over without a room, as the
                // failure branches of handleEntryResult also do.
                _uiEvents.send(RoomEffect.EntrySuccess(null))
            } finally {
                // Runs on success, failure, cancellation and every early return of
                // performEnterRoom.
                _isLoading.value = false
            }
        }
    }

    /**
     * Starts RoomActivity with the true flag and reports EntrySuccess. The null branch only logs
     * and clears isLoading; enterRoom passes an id it has already checked for null.
     */
    private suspend fun handleSameRoom(roomId: String?) {
        if (roomId == null) {
            Timber.e("[RoomEntry] Gateway: handleSameRoom failed: roomId is null")
            _isLoading.value = false
            return
        }
        RoomActivity.start(context, roomId, true)
        _uiEvents.send(RoomEffect.EntrySuccess(roomId))
    }

    /**
     * 调用进房接口
     */
    private suspend fun performEnterRoom(
        request: StreamOpenSource,
        autoUpMic: Boolean,
        forceSwitch: Boolean,
    ) {
        val currentRoomInfo = roomStore.currentRoomInfo
        // Read again inside the job, because the controller may have changed since enterRoom
        // checked it.
        val isRoomInfoAlive = roomStore.isInRoom
        val isMinimized = roomStore.minimizedFlow.value
        // 切换房间限制:
        // 1. Video 房主切换房间: 非强制切换时直接拒绝
        // 2. 主播角色切换房间: 普通切换弹二次确认, forceSwitch=true 时直接执行
        if (isRoomInfoAlive || isMinimized) {
            val cateInfo = roomStore.roomInfo?.cateInfo
            val isOwner = roomStore.rtcRoleFlow.value.isHost
            // attr is compared to "live" ignoring case; a missing cateInfo or attr counts as not
            // video.
            val isVideo = cateInfo?.attr?.lowercase() == "live"
            // Video 房主不能直接切换
            if (!forceSwitch && isVideo && isOwner) {
                _uiEvents.send(RoomEffect.ShowVideoHostCannotSwitch)
                // These early returns leave isLoading to the finally in enterRoom, and they send
                // no EntrySuccess.
                return
            }
            // Checked after the video-host case, so a video host gets that message instead. The
            // confirm effect carries the request and autoUpMic back to the UI.
            if (!forceSwitch && roomStore.rtcRoleFlow.value.isStreamerRole) {
                _uiEvents.send(RoomEffect.ShowLeaveMicConfirm(request, autoUpMic))
                return
            }
        }
        // 统一调 API
        val result = enterRoomUseCase.invoke(request.toOpenRequest(), autoUpMic, forceSwitch)
        handleEntryResult(result, request)
    }

    /**
     * 根据接口结果导航 Activity 或发出UI事件
     */
    private suspend fun handleEntryResult(result: EnterResult, request: StreamOpenSource) {
        // Only Entered logs ids; every other result logs its class simple name.
        val summary = if (result is EnterResult.Entered) {
            "Entered(roomId=${result.response.roomId}, liveId=${result.response.liveId})"
        } else {
            result::class.simpleName
        }
        Timber.d("[RoomEntry] Gateway: handleEntryResult: $summary")
        when (result) {
            is EnterResult.Entered -> {
                // roomType is "video" when the response's roomInfo supports video, otherwise
                // "audio".
                roomSessionAnalytics.reportRoomEnter(
                    roomId = result.response.roomId,
                    roomType = if (result.response.roomInfo.supportVideo) "video" else "audio",
                    source = "entry",
                )
                // Started without the true flag, unlike the re-entry branches below.
                RoomActivity.start(context, result.response.roomId)
                _uiEvents.send(RoomEffect.EntrySuccess(result.response.roomId))
            }

            is EnterResult.AlreadyInCurrentRoom -> {
                // 同房间重入，等同于 handleSameRoom
                val roomId = roomStore.currentRoomInfo?.roomId
                // If the controller has no current room id, nothing is sent, not even
                // EntrySuccess(null). AlreadyEntered below behaves differently here.
                if (roomId != null) {
                    RoomActivity.start(context, roomId, true)
                    _uiEvents.send(RoomEffect.EntrySuccess(roomId))
                }
            }

            is EnterResult.AlreadyEntered -> {
                val roomId = roomStore.currentRoomInfo?.roomId
                // A blank id falls to the else branch here, while AlreadyInCurrentRoom accepts a
                // blank id.
                if (!roomId.isNullOrBlank()) {
                    RoomActivity.start(context, roomId, true)
                    _uiEvents.send(RoomEffect.EntrySuccess(roomId))
                } else {
                    _uiEvents.send(RoomEffect.EntrySuccess(null))
                }
            }


            is EnterResult.AlreadyInRoom -> {
                Timber.d("[RoomEntry] Gateway: AlreadyInRoom: roomId=${result.roomId}")
                // Uses the room id from the result, not the controller's.
                RoomActivity.start(context, result.roomId, true)
                _uiEvents.send(RoomEffect.EntrySuccess(result.roomId))
            }

            is EnterResult.NeedPasswordResult -> {
                // The original request goes back with the effect; no EntrySuccess follows this or
                // the next two dialog/navigation effects.
                _uiEvents.send(RoomEffect.ShowPasswordDialog(request))
            }

            is EnterResult.NeedRestoreResult -> {
                _uiEvents.send(RoomEffect.ShowRestoreDialog(result.response))
            }

            is EnterResult.NeedConfig -> {
                Timber.d("[RoomEntry] Gateway: NeedConfig: roomId=${result.roomId}")
                _uiEvents.send(
                    RoomEffect.NavigateToCreateConfig(
                        roomId = result.roomId,
                        roomUid = result.roomUid,
                        canCreateVideoRoom = result.canCreateVideoRoom
                    )
                )
            }

            is EnterResult.LiveEndedResult -> {
                Timber.d("[RoomEntry] Gateway: LiveEnded: roomId=${result.roomId}")
                // This is the same page LiveEndNavigator opens for controller text events.
                LiveEndedActivity.start(context, result.roomId)
                _uiEvents.send(RoomEffect.EntrySuccess(null))
            }

            is EnterResult.BannedResult -> {
                _uiEvents.send(
                    RoomEffect.ShowBannedDialog(
                        expireSeconds = result.expireSeconds
                    )
                )
            }

            is EnterResult.EnterFailed -> {
                Timber.e("[RoomEntry] Gateway: Error: ${result.message}")
                // The message is shown first, then EntrySuccess(null) closes the attempt.
                _uiEvents.send(RoomEffect.ShowToast(result.message))
                _uiEvents.send(RoomEffect.EntrySuccess(null))
            }

            is EnterResult.SilentResult -> {
                // 静默处理，不发 Toast
                _uiEvents.send(RoomEffect.EntrySuccess(null))
            }

            else -> {
                // Any other EnterResult subtype is logged and closed with EntrySuccess(null).
                Timber.d("[RoomEntry] Gateway: $result: done")
                _uiEvents.send(RoomEffect.EntrySuccess(null))
            }
        }
    }

    /**
     * 取消当前进入请求
     */
    fun cancelEntry() {
        // The job's catch returns silently on CancellationException. isLoading is cleared here
        // too, so the next entry is not blocked while the job unwinds.
        currentJob?.cancel()
        currentJob = null
        _isLoading.value = false
    }

    /**
     * 进入主页面前将当前房间最小化。
     */
    fun minimizeForMainNavigation() {
        // Minimizes only when the controller holds a response.
        if (roomStore.response != null) {
            roomStore.minimize()
        }
    }

    /**
     * 页面恢复
     * @param roomId
     */
    fun notifyRoomActivityResumed(roomId: String) {
        // Blank ids are ignored. tryEmit does not suspend, so this can be called from
        // non-suspending code.
        if (roomId.isBlank()) return
        _roomActivityResumed.tryEmit(roomId)
    }

    /**
     * 下麦
     */
    suspend fun leaveMic(): Result<Unit> {
        val roomInfo = roomStore.response ?: return Result.failure(Exception("Not in room"))
        val currentUserId = UserSessionStore.userId
        // Matches only a mic item whose user is the session user and whose status equals the
        // Occupied code. The first match's position goes to the use case.
        val myMicItem = roomInfo.roomInfo.micList.firstOrNull {
            it.userInfo.userId == currentUserId && it.status == MicStatus.Occupied.code
        }
        return if (myMicItem != null) {
            leaveMicUseCase.invoke(myMicItem.position)
        } else {
            Result.failure(Exception("Not on mic"))
        }
    }

    /**
     * 清理残留房间
     *
     * @param roomId 需要清理的房间 ID
     */
    suspend fun quitResidualRoom(roomId: String) {
        if (roomId.isBlank()) return
        // A failure is only logged; the caller gets no result either way.
        streamRepository.quitRoom(roomId)
            .onFailure { Timber.w(it, "[RoomEntry] Gateway: quitResidualRoom failed") }
    }

}
