/*
 * Turns taps on one mic seat's menu into room actions: closing or requesting a camera, muting a
 * seat or oneself, leaving or kicking from a seat, and following the seat's user. Most actions
 * launch in viewModelScope, read the current room response from roomStore, find the seat by its
 * position in the mic list, and call a use case or repository. They then notify the room through
 * RoomSignalSender and show toasts and analytics. Progress is exposed in two flows: uiState holds
 * the seat, its permission and per-action loading flags, while micOperationState marks leave and
 * mute work in flight. uiState only receives the seat and permission while getMicInfoFlow is being
 * collected.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.domain.usecase.room.KickMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleOthersMicUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.MicOperationState
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects all dependencies; globalManager is passed to BaseViewModel and is not kept as a
 * property of this class.
 */
@HiltViewModel
class MicMenuViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val rtcController: RtcFacade,
    private val userRepository: UserWalletRepository,
    private val messageSender: RoomSignalSender,
    private val permissionCalculator: MicMenuPermissionMapper,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    private val rtcIdleManager: RoomIdleManager,
    private val leaveMicUseCase: LeaveMicUseCase,
    private val toggleMicUseCase: ToggleMicUseCase,
    private val kickMicUseCase: KickMicUseCase,
    private val toggleOthersMicUseCase: ToggleOthersMicUseCase
) : BaseViewModel(globalManager) {

    /** 麦位菜单 UI 状态 */
    private val _uiState = MutableStateFlow(MicMenuUiState())
    /**
     * Read-only view of _uiState. Every write goes through _uiState.update with copy, so changing
     * one loading flag keeps the other flags and the seat data intact.
     */
    val uiState: StateFlow<MicMenuUiState> = _uiState.asStateFlow()

    /**
     * 麦位操作状态：标记下麦、开/关麦等操作是否进行中。
     */
    private val _micOperationState = MutableStateFlow<MicOperationState>(MicOperationState.Idle)
    /**
     * The getter calls asStateFlow on each access, so each read returns a new read-only wrapper
     * over the same _micOperationState.
     */
    val micOperationState: StateFlow<MicOperationState>
        get() = _micOperationState.asStateFlow()

    /** 当前登录用户 ID（从 roomStore 读取，单一数据源） */
    private val selfUserId: String
        get() = roomStore.selfUserId.orEmpty()

    /**
     * 根据 API 响应构造并发送 MicSoundStatus 信令，成功后弹出 Toast 并上报统计。
     *
     * 只有 IM 信令成功才提示"声音已开启/关闭"并上报统计，避免 API 成功但信令漏发时
     * 用户以为操作生效而实际未同步房间。
     */
    private fun dispatchMicSoundSignal(imGroupId: String, data: SoundStatusResponse, position: Int) {
        // The event is built from the API response, not from the cached seat, so peers receive the
        // sound state the backend returned after the change.
        val event = RoomEvent.MicSoundStatus(
            position = data.position,
            userId = data.userId,
            imUserId = data.imUserId,
            personOpenSound = data.personOpenSound,
            micOpenSound = data.micOpenSound
        )
        // Toast and analytics run only in onSuccess. With micOpenSound true the user sees
        // mic_sound_opened and MIC_UNMUTE is tracked; with false they see mic_sound_closed and
        // MIC_MUTE is tracked. The position argument, not data.position, goes into logs and
        // analytics.
        messageSender.sendMicSoundStatus(
            imGroupId,
            event,
            onSuccess = {
                Timber.d("[Audio] dispatchMicSoundSignal 成功：position=$position, micOpenSound=${event.micOpenSound}")
                showToast(if (event.micOpenSound) R.string.mic_sound_opened else R.string.mic_sound_closed)
                analyticsManager.trackEvent(
                    "mic_action",
                    AnalyticsBundles.micAction(
                        if (event.micOpenSound) "MIC_UNMUTE"
                        else "MIC_MUTE",
                        position
                    )
                )
            },
            onError = { code, msg ->
                Timber.e("[Audio] dispatchMicSoundSignal 失败：后端已改麦位声音状态但信令未发出，房内状态可能分裂 (position=$position, micOpenSound=${event.micOpenSound}, code=$code, msg=$msg)")
                showToast(R.string.operation_failed)
            }
        )
    }

    /**
     * 响应 UI 事件：关闭指定位置用户的视频。
     */
    fun closeCamera(position: Int) {
        viewModelScope.launch {
            // A null response means the room has not been entered, so the action stops with a
            // toast and sends no signal.
            val response = roomStore.response
            if (response == null) {
                Timber.e("[Camera] closeCamera(position=$position): 房间响应为空（未进房），中止")
                showToast(R.string.room_not_entered)
                return@launch
            }

            // Seats are matched by their position field, not by list index, so gaps or reordering
            // in micList do not change the match; find returns the first seat with that position.
            val targetMic = response.roomInfo.micList.find { it.position == position }
            if (targetMic == null) {
                Timber.e("[Camera] closeCamera(position=$position): 麦位信息不存在，中止")
                showToast(R.string.mic_info_not_exist)
                return@launch
            }

            // 如果是关闭自己的摄像头，直接本地关闭，不需要通过信令通知
            val selfUserId = selfUserId
            // The current user's own camera is switched off through roomStore local state. For any
            // other seat, the code sends a CameraControl signal instead.
            if (targetMic.userInfo.userId == selfUserId) {
                Timber.d("[Camera] closeCamera(position=$position): 关闭自己的摄像头，直接本地关闭")
                roomStore.setLocalVideoOpen(false)
                showToast(R.string.camera_closed)
                return@launch
            }

            // The sender identity comes from the room response's own user info and imUserId, so
            // the receiving client can tell who issued the command.
            val fromUser = RoomEvent.FromUser(
                userId = response.roomInfo.userInfo.userId,
                imUserId = response.imUserId,
                userCode = response.roomInfo.userInfo.userCode,
                avatarUrl = response.roomInfo.userInfo.avatarUrl,
                nickname = response.roomInfo.userInfo.nickname
            )
            // isOpenCamera false makes this a close command; requestCamera builds the same event
            // with true.
            val event = RoomEvent.CameraControl(
                userId = targetMic.userInfo.userId,
                imUserId = targetMic.userInfo.imUserId,
                isOpenCamera = false,
                fromUser = fromUser
            )
            Timber.d("[Camera] closeCamera: targetUserId=${targetMic.userInfo.userId}")
            // onSuccess only means the signal was sent, which is why the toast says the command
            // was sent rather than that the camera is closed.
            messageSender.sendCameraControl(
                imGroupId = response.imGroupId,
                event = event,
                onSuccess = {
                    Timber.d("[Camera] closeCamera(position=$position): 关摄像头信令发送成功")
                    showToast(R.string.camera_close_command_sent)
                },
                onError = { code, msg ->
                    Timber.e("[Camera] closeCamera(position=$position): 关摄像头信令发送失败 (code=$code, msg=$msg)")
                    showToast(R.string.command_send_failed)
                }
            )
        }
    }

    /**
     * 响应 UI 事件：切换前后摄像头。
     */
    fun flipCamera() {
        // Flips the camera through the RTC facade without checking the room response, the seat or
        // whether local video is open.
        viewModelScope.launch {
            Timber.d("[Camera] flipCamera")
            rtcController.switchCamera()
        }
    }

    /**
     * 响应 UI 事件：获取指定位置的麦位信息，并同步更新 UI 状态中的麦位信息与权限。
     *
     * @return 麦位信息 Flow，房间状态变更时自动更新
     */
    fun getMicInfoFlow(position: Int): Flow<MicInfo?> = roomStore.cloudState
        .map { roomState ->
            val micInfo = roomState.response?.roomInfo?.micList?.find { it.position == position }
            // When no seat has this position, the flow emits null and uiState keeps whatever seat
            // and permission it held before.
            if (micInfo != null) {
                // Permission is recomputed on every room state emission. It uses the current user
                // id and, as the broadcast flag, whether the idle manager's current connection
                // state is idle-related.
                val personalPermission = permissionCalculator.resolvePermission(
                    state = roomState,
                    micInfo = micInfo,
                    position = position,
                    currentUserId = selfUserId,
                    isBroadcast = rtcIdleManager.connectionState.value.isIdleRelated
                )
                // This update is a side effect inside map, so it happens once per emission and
                // only while a collector is active.
                _uiState.update {
                    it.copy(micInfo = micInfo, permission = personalPermission)
                }
            }
            // The seat is emitted whether or not uiState was updated, so collectors always see the
            // latest lookup result.
            micInfo
        }

    /**
     * 响应 UI 事件：踢人。
     * 步骤：调用 API 下麦 → 发送 KickPeople 信令 → 触发 onSuccess 回调。
     */
    fun kickUser(position: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // The kick loading flag is set before any check. Each early return below clears it
            // again, so the menu never stays in a loading state after an abort.
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates.copy(
                        isKickLoading = true
                    )
                )
            }
            // Same precondition as the camera actions: the room must have been entered and the
            // seat must exist.
            val response = roomStore.response
            if (response == null) {
                Timber.e("[Mic] kickUser(position=$position): 房间响应为空（未进房），中止")
                showToast(R.string.room_not_entered)
                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates.copy(
                            isKickLoading = false
                        )
                    )
                }
                return@launch
            }

            val targetMic = response.roomInfo.micList.find { it.position == position }
            if (targetMic == null) {
                Timber.e("[Mic] kickUser(position=$position): 麦位信息不存在，中止")
                showToast(R.string.mic_info_not_exist)
                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates.copy(
                            isKickLoading = false
                        )
                    )
                }
                return@launch
            }

            Timber.d("[Mic] kickUser: targetUserId=${targetMic.userInfo.userId}")
            // The API removal runs first. The KickPeople signal is sent only if it succeeded, so
            // peers are never told of a kick the backend rejected.
            val result = kickMicUseCase(targetMic.userInfo.userId, position)
            if (result.isSuccess) {
                val kickEvent = RoomEvent.KickPeople(
                    listOf(targetMic.userInfo.userId),
                    listOf(targetMic.userInfo.imUserId)
                )
                // The two lists hold one user id and one IM id at matching indexes. The caller's
                // onSuccess runs only when both the API call and the signal succeed.
                messageSender.sendKickPeople(
                    imGroupId = response.imGroupId,
                    event = kickEvent,
                    onSuccess = {
                        Timber.d("[Mic] kickUser(position=$position): 踢麦 API 成功，targetUserId=${targetMic.userInfo.userId}")
                        showToast(R.string.operation_success)
                        // 成功后回调
                        onSuccess()
                    },
                    onError = { code, msg ->
                        Timber.e("[Mic] kickUser(position=$position): 踢麦 API 已成功但信令发送失败，对端可能不知道被踢 (targetUserId=${targetMic.userInfo.userId}, code=$code, msg=$msg)")
                        showToast(R.string.operation_failed)
                    }
                )
            }
            // Runs only when the API call fails; a signal failure is reported in onError above
            // instead.
            result.onFailure { e ->
                Timber.e(e, "[Mic] kickUser 失败 (position=$position, targetUserId=${targetMic.userInfo.userId})")
                showToast(R.string.operation_failed)
            }
            // The flag is cleared once kickMicUseCase has returned and sendKickPeople has been
            // called, without waiting on the signal callbacks.
            _uiState.update { state ->
                state.copy(loadingStates = state.loadingStates.copy(isKickLoading = false))
            }
        }
    }

    /**
     * 响应 UI 事件：下麦。
     */
    fun leaveMic(userId: String, imUserId: String, position: Int, onSuccess: () -> Unit) {
        // LeavingMic, with the user, the position and an operationId built from the current time
        // in milliseconds, is set before the API call so observers can mark that seat while the
        // call runs.
        viewModelScope.launch {
            // 设置下麦操作状态
            _micOperationState.value = MicOperationState.LeavingMic(
                userId = userId,
                position = position,
                operationId = "leave_${System.currentTimeMillis()}"
            )
            Timber.d("[Mic] leaveMic: userId=$userId, position=$position")
            // leaveMicUseCase takes only the position; userId is used here only for the operation
            // state and the logs.
            val result = leaveMicUseCase(position)
            if (result.isSuccess) {
                Timber.d("[Mic] leaveMic(position=$position): 下麦 API 调用成功")
                showToast(R.string.mic_left)
                analyticsManager.trackEvent(
                    "mic_action",
                    AnalyticsBundles.micAction("MIC_DOWN", position)
                )
                // The caller's callback runs only on API success. A failure is logged without a
                // toast.
                onSuccess()
            }
            result.onFailure { e ->
                Timber.e(e, "[Mic] leaveMic 失败 (userId=$userId, position=$position)")
            }
            // The state is reset to Idle on both outcomes, after onSuccess has run.
            _micOperationState.value = MicOperationState.Idle
        }
    }

    /**
     * 响应 UI 事件：请求开启指定位置用户的视频。
     */
    fun requestCamera(position: Int) {
        viewModelScope.launch {
            val response = roomStore.response
            if (response == null) {
                Timber.e("[Camera] requestCamera(position=$position): 房间响应为空（未进房），中止")
                showToast(R.string.room_not_entered)
                return@launch
            }

            val targetMic = response.roomInfo.micList.find { it.position == position }
            if (targetMic == null) {
                Timber.e("[Camera] requestCamera(position=$position): 麦位信息不存在，中止")
                showToast(R.string.mic_info_not_exist)
                return@launch
            }

            // 如果是开启自己的摄像头，直接本地开启，不需要通过信令通知
            val selfUserId = selfUserId
            if (targetMic.userInfo.userId == selfUserId) {
                Timber.d("[Camera] requestCamera(position=$position): 开启自己的摄像头，直接本地开启")
                // When the target is the current user, local video is opened directly and no
                // signal is sent.
                roomStore.setLocalVideoOpen(true)
                showToast(R.string.camera_opened)
                return@launch
            }

            val fromUser = RoomEvent.FromUser(
                userId = response.roomInfo.userInfo.userId,
                imUserId = response.imUserId,
                userCode = response.roomInfo.userInfo.userCode,
                avatarUrl = response.roomInfo.userInfo.avatarUrl,
                nickname = response.roomInfo.userInfo.nickname
            )
            // For another user, this event is a request with isOpenCamera true. The toast only
            // confirms that the request was sent.
            val event = RoomEvent.CameraControl(
                userId = targetMic.userInfo.userId,
                imUserId = targetMic.userInfo.imUserId,
                isOpenCamera = true,
                fromUser = fromUser
            )
            Timber.d("[Camera] requestCamera: targetUserId=${targetMic.userInfo.userId}")
            messageSender.sendCameraControl(
                imGroupId = response.imGroupId,
                event = event,
                onSuccess = {
                    Timber.d("[Camera] requestCamera(position=$position): 开摄像头请求信令发送成功")
                    showToast(R.string.camera_open_request_sent)
                },
                onError = { code, msg ->
                    Timber.e("[Camera] requestCamera(position=$position): 请求开摄像头信令发送失败 (code=$code, msg=$msg)")
                    showToast(R.string.request_send_failed)
                }
            )
        }
    }

    /**
     * 响应 UI 事件：切换本地摄像头开关。
     */
    fun toggleCameraMode() {
        viewModelScope.launch {
            // Reads the cached cloud state and writes its inverse. For example, if current is
            // false, setLocalVideoOpen(true) is called and the camera_opened toast is shown.
            val current = roomStore.cloudState.value.isLocalVideoOpen
            roomStore.setLocalVideoOpen(!current)
            showToast(if (!current) R.string.camera_opened else R.string.camera_closed)
        }
    }

    /**
     * 响应 UI 事件：关注/取关。
     *
     * @param userId 目标用户ID
     * @param isFollowed 当前是否已关注，true 则执行取关，false 则执行关注
     */
    fun toggleFollow(userId: String, isFollowed: Boolean) {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates.copy(
                        isFollowLoading = true
                    )
                )
            }
            val request = UserFollowRequest(userId = userId)
            // isFollowed picks the call: true calls cancelFollowUser and false calls followUser,
            // both with the same request.
            val result = if (isFollowed) {
                userRepository.cancelFollowUser(request)
            } else {
                userRepository.followUser(request)
            }
            // There are two levels of success: the Result, and the response's own isSuccess flag.
            // The local follow state flips only when both hold. For example, isFollowed true gives
            // setFollowState(userId, false), the unfollow_success toast, and unfollow_user tracked
            // with channel MIC_MENU.
            result.onSuccess { response ->
                if (response.isSuccess) {
                    roomStore.setFollowState(userId, !isFollowed)
                    showToast(if (!isFollowed) R.string.follow_success else R.string.unfollow_success)
                    analyticsManager.trackEvent(
                        if (isFollowed) "unfollow_user"
                        else "follow_user",
                        AnalyticsBundles.targetChannel(userId, "MIC_MENU")
                    )
                } else {
                    // A response marked unsuccessful shows its errorMessage. A failed Result shows
                    // nothing and only clears the loading flag below.
                    showToast(response.errorMessage)
                }
            }
            // Cleared on every path after the request, so the follow button leaves its loading
            // state even when the Result failed.
            _uiState.update { state ->
                state.copy(loadingStates = state.loadingStates.copy(isFollowLoading = false))
            }
        }
    }

    /**
     * 响应 UI 事件：切换指定位置的麦克风。
     *
     * 请求进行中时通过 loadingStates.isMicMuteLoading 忽略重复点击，
     * 避免第一个协程在 API suspend 期间第二个协程读取到旧状态。
     */
    fun toggleMicMute(position: Int) {
        // The guard reads uiState synchronously, before launching. A tap that arrives after an
        // earlier coroutine has set the flag returns at once without starting a new request.
        if (_uiState.value.loadingStates.isMicMuteLoading) {
            Timber.e("[Audio] toggleMicMute(position=$position): 麦位禁声请求进行中，忽略本次点击")
            return
        }
        // The flag is set as the coroutine's first step. Each early return below clears it again.
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates.copy(
                        isMicMuteLoading = true
                    )
                )
            }

            val response = roomStore.response
            if (response == null) {
                Timber.e("[Audio] toggleMicMute(position=$position): 房间响应为空（未进房），中止")
                showToast(R.string.room_not_entered)
                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates.copy(
                            isMicMuteLoading = false
                        )
                    )
                }
                return@launch
            }

            val micInfo = response.roomInfo.micList.find { it.position == position }
            if (micInfo == null) {
                Timber.e("[Audio] toggleMicMute(position=$position): 麦位信息不存在，中止")
                showToast(R.string.mic_info_not_exist)
                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates.copy(
                            isMicMuteLoading = false
                        )
                    )
                }
                return@launch
            }

            Timber.d("[Audio] toggleMicMute: position=$position, micOpenSound=${micInfo.micOpenSound}, imUserId=${micInfo.userInfo.imUserId}, targetOpen=${!micInfo.micOpenSound}")
            // The target state is the inverse of the cached micOpenSound: a seat with micOpenSound
            // true is asked to close, and one with false is asked to open. The request is
            // addressed to the seat user's imUserId.
            val result = toggleOthersMicUseCase(
                position = position,
                target = micInfo.userInfo.imUserId,
                open = !micInfo.micOpenSound
            )
            // On success, dispatchMicSoundSignal takes over the signal, toast and analytics. On
            // failure, the toast is shown here.
            result.onSuccess { data ->
                Timber.d("[Audio] toggleOthersMicUseCase 成功：micOpenSound=${data.micOpenSound}")
                // 只有 IM 信令成功才弹 Toast 并上报统计，避免 API 成功但信令漏发时用户以为操作了但房内状态不一致
                dispatchMicSoundSignal(response.imGroupId, data, position)
            }
            result.onFailure { e ->
                Timber.e(e, "[Audio] toggleMicMute 失败 (position=$position)")
                showToast(R.string.operation_failed)
            }
            // The loading flag clears after the API result, without waiting on the callbacks that
            // dispatchMicSoundSignal registers.
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates.copy(
                        isMicMuteLoading = false
                    )
                )
            }
        }
    }

    /**
     * 响应 UI 事件：切换个人静音。
     */
    fun togglePersonMute(position: Int) {
        viewModelScope.launch {
            val response = roomStore.response
            // A null response and a missing seat both end here. Unlike the other actions, this
            // path logs the abort without a toast.
            val micInfo = response?.roomInfo?.micList?.find { it.position == position }
            if (micInfo == null) {
                Timber.e("[Audio] togglePersonMute(position=$position): 麦位信息不存在，中止")
                return@launch
            }
            // newMute is the inverse of personOpenSound and appears only in the log. The toggle
            // itself uses toggleMicUseCase, which takes no arguments.
            val newMute = !micInfo.personOpenSound
            Timber.d("[Audio] togglePersonMute: position=$position, imUserId=${micInfo.userInfo.imUserId}, currentMute=${micInfo.personOpenSound}, targetMute=$newMute")

            // 设置静音/取消静音操作状态
            _micOperationState.value = if (micInfo.personOpenSound) {
                // personOpenSound true leads to ClosingMic and false to OpeningMic; each state
                // gets an id prefixed toggle_ followed by the current time in milliseconds.
                MicOperationState.ClosingMic("toggle_${System.currentTimeMillis()}")
            } else {
                MicOperationState.OpeningMic("toggle_${System.currentTimeMillis()}")
            }

            // The use case takes no position, while the seat's cached personOpenSound picks the
            // toast: true shows mic_closed and false shows mic_opened.
            val result = toggleMicUseCase()
            result.onSuccess {
                showToast(if (micInfo.personOpenSound) R.string.mic_closed else R.string.mic_opened)
            }
            result.onFailure { e ->
                Timber.e(e, "[Audio] togglePersonMute 失败 (position=$position)")
            }
            // Idle is restored after either result, before the analytics call.
            _micOperationState.value = MicOperationState.Idle
            // Tracked after the call whatever its outcome, using the value from before the toggle.
            // For example, personOpenSound true tracks PERSON_MUTE for this position.
            analyticsManager.trackEvent(
                "mic_action",
                AnalyticsBundles.micAction(
                    if (micInfo.personOpenSound) "PERSON_MUTE"
                    else "PERSON_UNMUTE",
                    position
                )
            )
        }
    }

    /** 是否有任何操作权限（始终为 true） */
    fun hasAnyPermission(): Boolean {
        // Returns a constant true without consulting uiState or the permission mapper.
        return true
    }
}
