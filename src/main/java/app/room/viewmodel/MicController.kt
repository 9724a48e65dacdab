/*
 * Handles the microphone-seat interactions of a room screen: seat clicks, taking a seat, applying
 * for a seat and cancelling the application, answering seat invitations, and toggling the local
 * microphone. Each action reads the shared RoomUiState flow and writes its flags back through
 * update, while network and RTC work runs in coroutines launched on the injected scope. Room data
 * is read through latestResponseProvider at call time, and a missing response aborts applying and
 * cancelling. Taking a seat runs from a seat click or an accepted invitation through
 * applyUpMicSetting and resolveVideoChoice into takeMic, and it may pause at a video/audio dialog
 * whose pending position and source are later used by reopenMic or dropMic. The isMicLoading and
 * isMicApplyLoading flags act as guards against repeated taps.
 */
package app.room.viewmodel

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import androidx.compose.ui.geometry.Offset
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.stream.MicApplyCancelRequest
import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.room.RoomJoinMethod
import com.dratera.biubiuclubchat.viewmodel.room.RoomUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 麦位互动控制器
 *
 * 管理麦位申请、上下麦、邀请上麦、开闭麦等逻辑，并直接写入 RoomUiState 中的相关字段。
 */
class MicController(
    // === UiState 与协程作用域 ===
    private val uiState: MutableStateFlow<RoomUiState>,
    private val viewModelScope: CoroutineScope,

    // === UseCase 依赖 ===
    private val takeMicUseCase: TakeMicUseCase,
    private val toggleMicUseCase: ToggleMicUseCase,

    // === 底层管理器依赖 ===
    private val rtcController: RtcFacade,
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val roomInviteManager: InviteManager,
    private val analyticsManager: AnalyticsManager,
    private val roomStateManager: RoomStateManager,
    private val messageSender: RoomSignalSender,
    private val logManager: KinesisLogger,

    // === 房间状态访问 ===
    /** 最新进房响应，用于拼业务参数（roomId/liveId/imGroupId 等）*/
    private val latestResponseProvider: () -> StreamOpenResponse?,

    // === UI 事件回调 ===
    private val showToast: (Any) -> Unit,

    // === 导航 / Dialog 触发回调 ===
    private val openLinkDialog: (Int) -> Unit,
    private val navigationEvent: MutableSharedFlow<com.dratera.biubiuclubchat.data.model.JumpModel>
) {

    /** 上麦邀请的邀请人信息 */
    private var pendingInviter: RoomEvent.SimpleUserInfo? = null

    // ==================== 上下麦核心 ====================

    /**
     * 从房间响应中获取当前用户信息
     */
    private fun getCurrentUserInfo(): com.dratera.biubiuclubchat.data.response.stream.RoomUserInfo? {
        // Reads the user from roomStore's response rather than from latestResponseProvider, and
        // yields null while roomStore has no response.
        return roomStore.response?.roomInfo?.userInfo
    }

    /**
     * 记录上麦邀请的邀请人
     */
    fun updatePendingInviter(inviter: RoomEvent.SimpleUserInfo?) {
        // The stored inviter stays until agree, refuse or timeout reads it and clears it; passing
        // null clears it directly.
        pendingInviter = inviter
    }

    /**
     * 点击麦位列表项（统一入口）
     *
     * 根据麦位状态分发到具体处理方法
     *
     * @param micInfo 麦位信息
     * @param status 麦位状态
     */
    fun onMicClick(micInfo: MicInfo, status: MicStatus) {
        // The when is exhaustive over the three statuses; the occupied case passes the whole
        // MicInfo because its handler needs the occupant's ids, while the others need only the
        // position.
        when (status) {
            MicStatus.Idle -> handleIdleSeatClick(micInfo.position)
            MicStatus.Locked -> handleLockedSeatClick(micInfo.position)
            MicStatus.Occupied -> handleOccupiedSeatClick(micInfo)
        }
    }

    /**
     * 处理闲置麦位点击
     *
     * - 房主，或身为房主/管理员的主播：打开连麦设置窗口
     * - 房主/管理员：直接上麦
     * - 观众：按房间设置申请上麦
     * - 其他：提示已在麦上
     */
    fun handleIdleSeatClick(position: Int) {
        val currentState = uiState.value
        // Clicks that arrive before the room state is initialized are dropped with only a log, so
        // no dialog, request or toast is produced.
        if (!currentState.isInitialized) {
            Timber.w("[Mic] handleIdleSeatClick(position=$position): 房间未初始化，忽略点击")
            return
        }
        val rtcRole = roomStore.rtcRoleFlow.value
        val currentRole = currentState.userRole

        // A host RTC role opens the link dialog whatever the user role is, and returns before the
        // chat setting is read.
        if (rtcRole.isHost) {
            openLinkDialog(position)
            return
        }
        val chatSetting = currentState.chatSetting
        // Branch order matters: a streamer who is also master or admin gets the dialog, a master
        // or admin in any other RTC role takes the seat directly, a viewer goes through the apply
        // rules, and every remaining case only shows the already-on-mic toast.
        if ((rtcRole.isStreamerRole && currentRole.isMasterOrAdmin())) {
            openLinkDialog(position)
        } else if (currentRole.isMasterOrAdmin()) {
            // canVideo is left null here, so takeMic itself decides whether to open the camera
            // from the room's video defaults.
            takeMic(position, source = RoomJoinMethod.DIRECT)
        } else if (rtcRole.isViewerRole) {
            applyUpMic(position, chatSetting)
        } else {
            showToast(R.string.room_already_on_mic)
        }
    }

    /**
     * 处理锁定麦位点击
     *
     * 验证房间已初始化，房主/管理员打开链麦设置窗口，普通用户显示提示
     */
    private fun handleLockedSeatClick(position: Int) {
        val currentState = uiState.value
        if (!currentState.isInitialized) {
            Timber.w("[Mic] handleLockedSeatClick(position=$position): 房间未初始化，忽略点击")
            return
        }

        // Only the user role is checked here, so a host RTC role without a master or admin user
        // role gets the locked toast.
        if (currentState.userRole.isMasterOrAdmin()) {
            openLinkDialog(position)
        } else {
            showToast(R.string.room_mic_locked)
        }
    }

    /**
     * 处理占用麦位点击
     *
     * 根据当前用户角色显示麦位操作菜单，或显示用户资料卡片
     */
    private fun handleOccupiedSeatClick(microphone: MicInfo) {
        val currentState = uiState.value
        if (!currentState.isInitialized) {
            Timber.w("[Mic] handleOccupiedSeatClick(position=${microphone.position}): 房间未初始化，忽略点击")
            return
        }

        val currentRtcRole = roomStore.rtcRoleFlow.value
        val currentRole = currentState.userRole

        // 判断是否是自己的麦位
        val isMySeat = microphone.userInfo.userId == getCurrentUserInfo()?.userId

        // 判断是否显示麦位菜单（房主、管理员、或自己的麦位）
        val shouldShowMenu = currentRtcRole.isHost ||
                currentRole.isMasterOrAdmin() ||
                isMySeat

        // The menu opens for the host, for masters and admins, and for the current user's own
        // seat; anyone else sees the occupant's profile card, keyed by both the user id and the IM
        // user id.
        if (shouldShowMenu) {
            uiState.update { it.copy(overlay = it.overlay.copy(micMenuPosition = microphone.position)) }
        } else {
            // 显示用户资料卡片
            uiState.update { it.copy(overlay = it.overlay.copy(
                showProfileCard = true,
                profileCardUserId = microphone.userInfo.userId,
                profileCardImUserId = microphone.userInfo.imUserId
            )) }
        }
    }


    /**
     * 上麦，并根据视频选择决定是否打开本地视频
     */
    fun takeMic(position: Int = -1, canVideo: Boolean? = null, source: RoomJoinMethod = RoomJoinMethod.NONE) {
        // isMicLoading stays true while the use case runs, and the Safe entry points check it to
        // drop repeated taps.
        viewModelScope.launch {
            uiState.update { it.copy(isMicLoading = true) }
            // Callers pass position -1 when no particular seat was chosen, as in the invitation
            // and quick-click paths.
            val result = takeMicUseCase(position)
            if (result.isSuccess) {
                val roomId = latestResponseProvider()?.roomId ?: ""
                // The source is logged in lower case, so RoomJoinMethod.DIRECT is recorded as
                // "direct".
                analyticsManager.trackEvent(
                    "take_mic",
                    AnalyticsBundles.roomMicSource(roomId, position, source.name.lowercase())
                )
                // canVideo has three states: true opens the camera, false leaves it untouched, and
                // null opens it only when the room supports video and both chatVideoDefault and
                // chatVideoOpenAccess are 1. For example, default 1 with access 0 keeps the camera
                // closed.
                if (canVideo == true) {
                    // 用户在弹窗中选择了开视频上麦
                    roomStore.setLocalVideoOpen(true)
                } else if (canVideo == null) {
                    // 未经弹窗：支持视频、默认开启且允许开视频时才打开摄像头
                    val response = latestResponseProvider()
                    val supportVideo = response?.roomInfo?.supportVideo == true
                    val chatSetting = response?.roomInfo?.chatSetting
                    val chatVideoDefault = chatSetting?.chatVideoDefault
                    val chatVideoOpenAccess = chatSetting?.chatVideoOpenAccess
                    if (supportVideo && chatVideoDefault == 1 && chatVideoOpenAccess == 1) {
                        roomStore.setLocalVideoOpen(true)
                    }
                }

            }
            // A failure is only logged and shows no toast; the loading flag below is cleared on
            // success and on failure alike.
            result.exceptionOrNull()?.let { throwable ->
                Timber.w(throwable, "[Camera] takeMic failed: position=$position")
            }
            uiState.update { it.copy(isMicLoading = false) }
        }
    }
    /**
     * 弹出视频/音频选择弹窗，并记录待上麦的位置与来源
     */
    fun setMicSource(position: Int, source: RoomJoinMethod) {
        // Whatever is recorded here is read back by reopenMic or dropMic, and resetMicError
        // restores the defaults of -1 and NONE.
        uiState.update { it.copy(overlay = it.overlay.copy(
            showVideoAudioChoiceDialog = true,
            pendingMicPosition = position,
            pendingMicSource = source))
        }
    }

    /**
     * 观众点击空麦位：房间关闭连麦时提示；需要申请时提交申请，否则直接进入上麦流程
     */
    private fun applyUpMic(position: Int, chatSetting: ChatSetting?) {
        // A null setting counts as disabled. chatUpMicEnabled must be 1, and then chatUpMicAccess
        // 1 means an application must be submitted, while any other value goes straight to the
        // video choice with source DIRECT.
        if (chatSetting != null && chatSetting.chatUpMicEnabled == 1) {
            val needApply = chatSetting.chatUpMicAccess == 1
            if (needApply) {
                submitMicApply(position)
                return
            }
            applyUpMicSetting(position, chatSetting, RoomJoinMethod.DIRECT)
            return
        }
        Timber.w("[Mic] applyUpMic(position=$position): 房间已关闭连麦 (chatUpMicEnabled=${chatSetting?.chatUpMicEnabled})，中止")
        showToast(R.string.room_mic_not_enabled)
    }

    /**
     * 按视频设置上麦：已确定是否开视频时直接上麦，否则弹出视频/音频选择弹窗
     */
    fun applyUpMicSetting(position: Int, chatSetting: ChatSetting?, source: RoomJoinMethod) {
        // true and false skip the dialog and take the seat at once; null defers to the dialog,
        // which later calls reopenMic or dropMic.
        when (resolveVideoChoice(chatSetting)) {
            false -> takeMic(position, false, source)
            true -> takeMic(position, true, source)
            null -> setMicSource(position, source)
        }
    }

    /**
     * 根据房间设置决定上麦是否开视频
     *
     * @return true 直接开视频；false 仅音频；null 需要用户在弹窗中选择
     */
    fun resolveVideoChoice(chatSetting: ChatSetting?): Boolean? {
        val response = latestResponseProvider()
        val roomInfo = response?.roomInfo
        // supportVideo comes from the latest response, but the access and default values come from
        // the chatSetting argument. Support true with access 1 and default 1 gives true, support
        // true with access 1 and default 0 gives null, and any other combination, including a null
        // setting or response, gives false (audio only).
        return if (roomInfo != null && roomInfo.supportVideo && chatSetting != null &&
            chatSetting.chatVideoOpenAccess == 1
        ) {
            if (chatSetting.chatVideoDefault == 1) true else null
        } else {
            false
        }
    }

    /**
     * 申请上麦（观众）
     *
     * 只改变麦位状态，不触发 RTC 层面切换
     */
    private fun submitMicApply(position: Int) {
        // Without a room response there is no roomId, liveId or imUserId for the request, so the
        // click is dropped.
        val response = latestResponseProvider() ?: run {
            Timber.w("[Mic] submitMicApply(position=$position): 房间响应为空，中止")
            return
        }
        // 防连点：正在申请中不重复发起
        if (uiState.value.isMicApplyLoading) {
            Timber.w("[Mic] submitMicApply(position=$position): 申请上麦请求进行中，忽略本次点击")
            return
        }

        viewModelScope.launch {
            uiState.update { it.copy(isMicApplyLoading = true) }
            try {
                val request = com.dratera.biubiuclubchat.data.request.stream.MicApplyRequest(
                    roomId = response.roomId,
                    position = position,
                    liveId = response.liveId,
                    imUserId = response.imUserId
                )
                // code=1015（已申请过上麦）被拦截，由下方分支处理成"打开申请列表弹窗"
                val result = streamRepository.micApply(request, cancelErrorCodes = { code, _ ->
                    if (code == 1015) com.dratera.biubiuclubchat.repository.ErrorHandling.INTERCEPT
                    else com.dratera.biubiuclubchat.repository.ErrorHandling.NONE
                })
                val exception = result.exceptionOrNull()
                // On success the apply is tracked, the started flag is set to true, and the apply
                // list is shown.
                if (exception == null) {
                    analyticsManager.trackEvent(
                        "apply_mic",
                        AnalyticsBundles.roomMicPosition(response.roomId, position)
                    )
                    roomStore.setStarted(true)
                    resetMicState()
                } else if (exception is BusinessException && exception.code == 1015) {
                    // 已经申请过上麦：直接打开申请列表弹窗
                    Timber.w("[Mic] submitMicApply(position=$position): 已申请过上麦(code=${exception.code})，直接打开申请列表弹窗")
                    // Code 1015 also opens the apply list, but it sets the started flag to false
                    // instead of true.
                    roomStore.setStarted(false)
                    resetMicState()
                } else {
                    // Other failures are only logged; the user gets no toast here.
                    Timber.w(exception, "[Mic] submitMicApply 失败 (roomId=${response.roomId}, position=$position)")
                }
            } finally {
                // The finally clears the flag even if the request throws or the coroutine is
                // cancelled.
                uiState.update { it.copy(isMicApplyLoading = false) }
            }
        }
    }

    /**
     * 显示申请上麦列表，并同步申请数
     */
    fun resetMicState() {
        // Opens the apply-list overlay and then asks roomStore to refresh the application count;
        // it is used after both a successful apply and the 1015 case.
        uiState.update { it.copy(overlay = it.overlay.copy(
            showMicApply = true))
        }
        roomStore.syncMicApplyCount()
    }

    /**
     * 停止申请上麦
     */
    fun stopMic() {
        // Reverses the apply state: hides the list, sets started to false, and refreshes the
        // count.
        uiState.update { it.copy(overlay = it.overlay.copy(showMicApply = false)) }
        roomStore.setStarted(false)
        roomStore.syncMicApplyCount()
    }

    /**
     * 取消上麦申请
     */
    fun cancelMicApply() {
        // With no room response there is nothing to cancel against, so the call is dropped.
        val response = latestResponseProvider() ?: run {
            Timber.w("[Mic] cancelMicApply: 房间响应为空，中止")
            return
        }
        // 防连点：申请请求进行中不发起取消
        if (uiState.value.isMicApplyLoading) {
            Timber.w("[Mic] cancelMicApply: 申请上麦请求进行中，忽略本次取消")
            return
        }

        viewModelScope.launch {
            uiState.update { it.copy(isMicApplyLoading = true) }
            try {
                val request = MicApplyCancelRequest(
                    roomId = response.roomId,
                    liveId = response.liveId,
                    imUserId = response.imUserId
                )
                // Failure has two levels: a failed Result toasts the exception message, or a
                // localized fallback when the message is null, while a delivered response with
                // isSuccess false toasts the server's errorMessage. Only full success calls
                // stopMic.
                val result = streamRepository.micApplyCancel(request)
                val exception = result.exceptionOrNull()
                if (exception == null) {
                    // getOrThrow cannot throw here because the exception was already checked to be
                    // null.
                    val apiResponse = result.getOrThrow()
                    if (apiResponse.isSuccess) {
                        stopMic()
                        showToast(R.string.room_mic_apply_cancel_success)
                    } else {
                        Timber.w("[Mic] cancelMicApply 业务失败: code=${apiResponse.code}, msg=${apiResponse.errorMessage}")
                        showToast(apiResponse.errorMessage)
                    }
                } else {
                    Timber.w(exception, "[Mic] cancelMicApply 请求异常 (roomId=${response.roomId})")
                    showToast(exception.message ?: AppLocalizer.getString(R.string.room_mic_apply_cancel_failed))
                }
            } finally {
                uiState.update { it.copy(isMicApplyLoading = false) }
            }
        }
    }

    /**
     * 接受上麦邀请
     *
     * 发送 AcceptInviteUpMic 信令给主播后，自行触发上麦操作
     */
    fun agreeUpMicInvitation() {
        // The inviter is captured before being cleared at the end, so the signal still names it.
        val inviterInfo = pendingInviter
        val groupId = latestResponseProvider()?.imGroupId
        val response = latestResponseProvider()
        // The invitation dialog is closed first, whether or not the accept signal can be sent.
        uiState.update { it.copy(overlay = it.overlay.copy(
            showInviteUpMicDialog = false,
            inviteUpMicName = null,
            inviteUpMicAvatar = null))
        }
        // The signal needs the inviter, the IM group and the response; the user's own identity is
        // built from the response's room user info and its imUserId.
        if (inviterInfo != null && groupId != null && response != null) {
            // 构建自己的用户信息
            val mySimpleUserInfo = RoomEvent.SimpleUserInfo(
                userId = response.roomInfo.userInfo.userId,
                imUserId = response.imUserId,
                avatarUrl = response.roomInfo.userInfo.avatarUrl,
                nickname = response.roomInfo.userInfo.nickname
            )

            val acceptInviteUpMicReply = RoomEvent.AcceptInviteUpMic(
                invitee = mySimpleUserInfo,
                inviter = inviterInfo,
            )
            messageSender.sendAcceptInviteUpMic(groupId, acceptInviteUpMicReply)
        } else {
            Timber.w("[Mic] agreeUpMicInvitation: 信息缺失，跳过发送同意信令 (inviter=${inviterInfo != null}, imGroupId=${groupId != null}, resp=${response != null})")
        }
        // The inviter is cleared whether or not the signal went out.
        pendingInviter = null
        // 接受邀请后按房间视频设置上麦，必要时先选 视频/音频 模式
        val chatSetting = response?.roomInfo?.chatSetting
        // Taking the seat goes ahead even when the signal was skipped. Position -1 with source
        // INVITE_ACCEPTED is used, and a null chat setting resolves to false, which means audio
        // only.
        applyUpMicSetting(-1, chatSetting, source = RoomJoinMethod.INVITE_ACCEPTED)
    }

    /**
     * 拒绝上麦邀请
     *
     * 发送 RejectInviteUpMic 信令给主播
     */
    fun refuseUpMicInvitation() {

        // Follows the same steps as accepting, but sends a reject signal and takes no seat.
        val inviterInfo = pendingInviter
        val groupId = latestResponseProvider()?.imGroupId
        val response = latestResponseProvider()

        uiState.update { it.copy(overlay = it.overlay.copy(
            showInviteUpMicDialog = false,
            inviteUpMicName = null,
            inviteUpMicAvatar = null))
        }
        if (inviterInfo != null && groupId != null && response != null) {
            // 构建自己的用户信息
            val mySimpleUserInfo = RoomEvent.SimpleUserInfo(
                userId = response.roomInfo.userInfo.userId,
                imUserId = response.imUserId,
                avatarUrl = response.roomInfo.userInfo.avatarUrl,
                nickname = response.roomInfo.userInfo.nickname
            )
            val rejectInviteUpMic = RoomEvent.RejectInviteUpMic(
                invitee = mySimpleUserInfo,
                inviter = inviterInfo,
            )
            messageSender.sendRejectInviteUpMic(groupId, rejectInviteUpMic)
        } else {
            Timber.w("[Mic] refuseUpMicInvitation: 信息缺失，跳过发送拒绝信令 (inviter=${inviterInfo != null}, imGroupId=${groupId != null}, resp=${response != null})")
        }
        pendingInviter = null
    }

    /**
     * 超时上麦邀请
     *
     * 发送 TimeoutInviteUpMic 信令给主播
     */
    fun timeoutUpMicInvitation() {

        // Follows the same steps as refusing, but sends a timeout signal; no seat is taken.
        val inviterInfo = pendingInviter
        val groupId = latestResponseProvider()?.imGroupId
        val response = latestResponseProvider()

        uiState.update { it.copy(overlay = it.overlay.copy(
            showInviteUpMicDialog = false,
            inviteUpMicName = null,
            inviteUpMicAvatar = null))
        }
        if (inviterInfo != null && groupId != null && response != null) {
            // 构建自己的用户信息
            val mySimpleUserInfo = RoomEvent.SimpleUserInfo(
                userId = response.roomInfo.userInfo.userId,
                imUserId = response.imUserId,
                avatarUrl = response.roomInfo.userInfo.avatarUrl,
                nickname = response.roomInfo.userInfo.nickname
            )

            val timeoutInviteUpMic = RoomEvent.TimeoutInviteUpMic(
                invitee = mySimpleUserInfo,
                inviter = inviterInfo,
            )
            messageSender.sendTimeoutInviteUpMic(groupId, timeoutInviteUpMic)
        } else {
            Timber.w("[Mic] timeoutUpMicInvitation: 信息缺失，跳过发送超时信令 (inviter=${inviterInfo != null}, imGroupId=${groupId != null}, resp=${response != null})")
        }
        pendingInviter = null
    }

    /**
     * 视频/音频选择弹窗：选择开视频上麦
     */
    fun reopenMic() {
        // The pending values are read before the overlay is reset, so takeMic receives the
        // recorded position and source.
        val pending = uiState.value.overlay.pendingMicPosition
        val source = uiState.value.overlay.pendingMicSource
        uiState.update {
            it.copy(overlay = it.overlay.copy(
                showVideoAudioChoiceDialog = false,
                pendingMicPosition = -1,
                pendingMicSource = RoomJoinMethod.NONE))
        }
        // canVideo true makes takeMic open local video after a successful take.
        takeMic(pending, canVideo = true, source = source)
    }

    /**
     * 视频/音频选择弹窗：选择仅音频上麦
     */
    fun dropMic() {
        val pending = uiState.value.overlay.pendingMicPosition
        val source = uiState.value.overlay.pendingMicSource
        uiState.update {
            it.copy(overlay = it.overlay.copy(
                showVideoAudioChoiceDialog = false,
                pendingMicPosition = -1,
                pendingMicSource = RoomJoinMethod.NONE))
        }
        // canVideo false makes takeMic leave the camera alone, skipping even the room-default
        // check.
        takeMic(pending, canVideo = false, source = source)
    }

    /**
     * 关闭视频/音频选择弹窗并清除待上麦信息
     */
    fun resetMicError() {
        // The dismiss path: it clears the same fields as reopenMic and dropMic but takes no seat.
        uiState.update {
            it.copy(overlay = it.overlay.copy(
                showVideoAudioChoiceDialog = false,
                pendingMicPosition = -1,
                pendingMicSource = RoomJoinMethod.NONE))
        }
    }

    /**
     * 麦位按钮点击入口（防连点）。
     *
     * 麦位操作进行中的点击会被丢弃。
     */
    fun handleMicClickSafe() {
        // The check covers only isMicLoading, not isMicApplyLoading; past it, the idle-seat flow
        // runs with position -1, meaning no particular seat.
        if (uiState.value.isMicLoading) {
            Timber.w("[Mic] handleMicClickSafe: 麦位操作进行中(isMicLoading=true)，丢弃本次点击")
            return
        }
        handleIdleSeatClick(-1)
    }

    /**
     * 开麦入口（防连点）。
     */
    fun openMyMicSafe() {
        // Uses the same isMicLoading guard as the seat click, so a pending take or toggle blocks
        // it.
        if (uiState.value.isMicLoading) {
            Timber.w("[Audio] openMyMicSafe: 麦位操作进行中(isMicLoading=true)，丢弃本次开麦点击")
            return
        }
        openMyMic()
    }

    /**
     * 闭麦入口（防连点）。
     */
    fun closeMyMicSafe() {
        // Shares the same guard as openMyMicSafe.
        if (uiState.value.isMicLoading) {
            Timber.w("[Audio] closeMyMicSafe: 麦位操作进行中(isMicLoading=true)，丢弃本次闭麦点击")
            return
        }
        closeMyMic()
    }
    /**
     * 开麦（切换麦克风）
     */
    fun openMyMic() {
        // Calls the same toggle use case as closeMyMic, so whether the microphone ends up open or
        // closed is decided by the use case, not by this method.
        viewModelScope.launch {
            uiState.update { it.copy(isMicLoading = true) }
            // A failure is only logged; the loading flag is cleared after the call either way.
            val result = toggleMicUseCase()
            result.exceptionOrNull()?.let { throwable ->
                Timber.w(throwable, "[Audio] openMyMic 失败")
            }
            uiState.update { it.copy(isMicLoading = false) }
        }
    }
    /**
     * 闭麦（切换麦克风）
     */
    fun closeMyMic() {
        viewModelScope.launch {
            uiState.update { it.copy(isMicLoading = true) }
            // Uses the same toggle as openMyMic, with failure only logged.
            val result = toggleMicUseCase()
            result.exceptionOrNull()?.let { throwable ->
                Timber.w(throwable, "[Audio] closeMyMic 失败")
            }
            uiState.update { it.copy(isMicLoading = false) }
        }
    }

    // ==================== 麦位状态管理 ====================

    /**
     * 进入连麦模式
     */
    fun enterMicMode() {
        // The camera-request dialog is closed before local video is switched on.
        clearMicFlags()
        setMicEnabled(true)
    }

    /**
     * 关闭摄像头请求弹窗
     */
    fun clearMicFlags() {
        uiState.update { it.copy(overlay = it.overlay.copy(
            showCameraRequestDialog = false))
        }
    }

    /**
     * 设置本地视频开关
     */
    fun setMicEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // Runs on the scope, so this method returns before roomStore has applied the new video
            // state.
            roomStore.setLocalVideoOpen(enabled)
        }
    }

    /**
     * 更新麦位位置
     */
    fun updateMicPosition(userId: String, position: Offset) {
        // Passes the seat's on-screen offset, keyed by user id, straight to roomStateManager.
        roomStateManager.updateMicPosition(userId, position)
    }

    // ==================== UI 状态清理 ====================

    /**
     * 关闭麦位菜单
     */
    fun clearUiFlags() {

        // Setting micMenuPosition to null hides the menu that handleOccupiedSeatClick opens by
        // storing a seat position.
        uiState.update { it.copy(overlay = it.overlay.copy(
            micMenuPosition = null))
        }
    }
}
