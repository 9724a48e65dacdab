/*
 * Drives the seat-management and link-up screens of a live room. Every read comes from the room
 * snapshot held by StreamRoomController, and every visible result is written into one
 * RoomLinkUiState flow through copy-based updates. The init block starts collectors that mirror
 * InviteManager's invited ids, derive canInvite from the seat count, and route apply/cancel room
 * events through a one-slot trigger into a debounced list reload. User actions (lock, remark,
 * accept, invite) read the room ids into locals and abort when one is missing, call
 * StreamRepository or the IM layer, and broadcast a signal to the room group only after the server
 * call succeeds. In-flight fields in the state (isLockLoading, acceptingUserId, invitingUserId)
 * make repeat taps return early until a result or callback clears them.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.enums.IMGroupAction
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.stream.MicApplyConfirmRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicLockRequest
import com.dratera.biubiuclubchat.data.request.stream.MicRemarkRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUnlockRequest
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import timber.log.Timber

/**
 * 麦位与连麦相关 ViewModel
 *
 * 负责麦位管理、上麦申请、邀请上麦等功能
 */
@HiltViewModel
class RoomMicViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val userRepository: UserWalletRepository,
    private val imManager: ImChatManager,
    private val messageSender: RoomSignalSender,
    private val roomInviteManager: InviteManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /** 当前麦位信息收集任务引用（用于切换 position 时 cancel 旧 Flow 收集协程） */
    private var micInfoCollectJob: Job? = null

    /** 麦位与连麦 UI 状态 */
    private val _uiState = MutableStateFlow(RoomLinkUiState())
    /**
     * Read-only view of _uiState. Every mutation in this class goes through _uiState.update, which
     * applies the copy atomically, so concurrent collectors and callbacks do not overwrite each
     * other's fields.
     */
    val uiState: StateFlow<RoomLinkUiState> = _uiState.asStateFlow()

    /** 防抖申请列表刷新触发器（1 秒防抖） */
    private val refreshTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Computed from roomStore.response on every access, so it follows the current room and is null
     * when no room response is held. Each action reads it once into a local before launching.
     */
    private val imGroupId: String?
        get() = roomStore.response?.imGroupId

    /**
     * Used only by the lock and remark actions. Lock puts it in both the request and the broadcast
     * event; remark puts it only in the event.
     */
    private val liveId: String?
        get() = roomStore.response?.liveId

    /**
     * Key for every repository call here, and also the value inviteFriend compares to tell a
     * same-room friend from a cross-room one.
     */
    private val roomId: String?
        get() = roomStore.response?.roomId

    /**
     * Source of the fields copied by buildInviteRoom. Its micList is the same list whose size
     * drives canInvite and the single-seat checks.
     */
    private val roomInfo: RoomInfo?
        get() = roomStore.response?.roomInfo

    /**
     * 获取指定麦位的信息 Flow
     * 找不到对应麦位时返回 null，调用方需对 null 做安全处理
     */
    fun getMicInfoFlow(position: Int): Flow<MicInfo?> =
        roomStore.cloudState.map { response ->
            response.response?.roomInfo?.micList?.firstOrNull { it.position == position }
        }

    /**
     * 观众用户分页数据（随当前房间 roomId 切换）
     */
    val audiencePagingData =
        roomStore.cloudState
            .map { it.response?.roomId }
            .distinctUntilChanged()
            .flatMapLatest { roomId ->
                if (roomId != null) streamRepository.getAudiencePager(roomId)
                else flowOf(PagingData.empty())
            }
            .cachedIn(viewModelScope)

    /**
     * These collectors start with the ViewModel and live until viewModelScope is cancelled. No
     * method here restarts them.
     */
    init {
        // 监听 InviteManager 的 invitedUserIds 同步到 UI 状态（用于邀请上麦列表红点标记）
        viewModelScope.launch {
            // Replaces the whole invitedUserIds field with each emitted value, so the UI mirrors
            // InviteManager rather than keeping its own copy.
            roomInviteManager.invitedUserIds.collect { ids ->
                _uiState.update { it.copy(invitedUserIds = ids) }
            }
        }
        // 监听房间信令事件，触发上麦申请列表刷新（1 秒防抖）
        viewModelScope.launch {
            // Only link-apply and cancel-apply events trigger a refresh; every other room event is
            // ignored here.
            roomStore.events.collect { event ->
                if (event is RoomEvent.UserApplyLink || event is RoomEvent.UserCancelLinkApply) {
                    // tryEmit never suspends. If the single buffer slot is already full the
                    // emission is dropped, which loses nothing because the debounce below
                    // collapses bursts into one reload.
                    refreshTrigger.tryEmit(Unit)
                }
            }
        }
        // 1 秒防抖后刷新上麦申请列表
        viewModelScope.launch {
            // debounce(1000) waits for one quiet second. For example, events at 0 ms, 400 ms and
            // 900 ms produce a single loadApplyList call at about 1900 ms.
            refreshTrigger.debounce(1000).collect {
                // Once a first load has completed, these reloads run without the loading
                // indicator, and a failure leaves errorState null.
                loadApplyList()
            }
        }
        // 监听房间状态变化，同步 canInvite 字段（仅多麦位房间允许邀请上麦）
        // 使用 micList.size 判断 —— size > 1 表示多麦位房间
        viewModelScope.launch {
            // Re-evaluated on every room snapshot, so canInvite follows the seat list as it grows
            // or shrinks.
            roomStore.cloudState.collect { response ->
                val roomInfo = response.response?.roomInfo
                // A missing response, room or seat list counts as 0 seats, which gives canInvite =
                // false.
                val size = roomInfo?.micList?.size ?: 0
                // Example: a 1-seat list gives false and an 8-seat list gives true. inviteUpMic
                // and inviteFriend repeat the size <= 1 check themselves instead of reading this
                // flag.
                _uiState.update { it.copy(canInvite = size > 1) }
            }
        }
    }

    /**
     * 构造邀请房间信息（供邀请上麦信令使用）
     * 仅在 roomInfo 非 null 时构造，避免空指针
     */
    private fun buildInviteRoom(): RoomEvent.InviteRoom? {
        // Returns null when no room is held, which makes both invite paths abort before any state
        // change.
        val roomInfo = roomInfo ?: return null
        // Copies the room's fields into the signal payload and always sets autoUpMic = true. Note
        // that sex is filled from roomInfo.gender.
        return RoomEvent.InviteRoom(
            roomId = roomInfo.roomId,
            roomCode = roomInfo.roomCode,
            roomName = roomInfo.roomName,
            roomCover = roomInfo.roomCover,
            roomUserId = roomInfo.roomUserId,
            roomUserCode = roomInfo.roomUserCode,
            nickname = roomInfo.nickname,
            avatarUrl = roomInfo.avatarUrl,
            sex = roomInfo.gender,
            ticket = roomInfo.ticket,
            autoUpMic = true
        )
    }

    // ========== 麦位设置 ==========

    /**
     * 设置当前操作的麦位位置，并重新收集该麦位的备注与锁定状态
     */
    fun setPosition(position: Int) {
        // 防止对同一麦位重复触发 Flow 收集，造成协程泄漏
        if (_uiState.value.position == position && micInfoCollectJob?.isActive == true) return
        // Position is written before the new collector starts. The seat index therefore changes at
        // once, while micRemark and isLocked keep the previous seat's values until the new
        // collector's first value arrives.
        _uiState.update { it.copy(position = position) }
        // 取消旧的 Flow 收集协程，防止多个 collect 并发写入引发状态竞态
        micInfoCollectJob?.cancel()
        // The job is stored so the next call can cancel it. The early return above only skips when
        // the same position already has a live job, so a finished job or a different seat restarts
        // collection.
        micInfoCollectJob = viewModelScope.launch {
            // getMicInfoFlow 内部 .map 在 micList 缺失时返回 null，此处无需额外 NPE 防护
            getMicInfoFlow(position).collect { mic ->
                _uiState.update {
                    // A missing seat yields micRemark = null and isLocked = false.
                    it.copy(
                        micRemark = mic?.remark,
                        isLocked = mic?.status == MicStatus.Locked.code
                    )
                }
            }
        }
    }

    /**
     * Dialog visibility is pure UI state; no room data or network call is involved.
     */
    fun showSettingDialog() {
        _uiState.update { it.copy(showSettingDialog = true) }
    }

    fun hideSettingDialog() {
        _uiState.update { it.copy(showSettingDialog = false) }
    }

    /**
     * 显示编辑弹窗
     */
    fun showEditDialog() {
        _uiState.update { it.copy(showEditDialog = true) }
    }

    /**
     * 隐藏编辑弹窗
     */
    fun hideEditDialog() {
        // Hiding also clears editMicName, so reopening starts empty unless initEditMicName
        // prefills it.
        _uiState.update { it.copy(showEditDialog = false, editMicName = "") }
    }

    /**
     * 更新编辑弹窗中的备注输入（过滤换行符）
     */
    fun updateEditMicName(name: String) {
        // 过滤换行/回车
        val filtered = name.replace("\n", "").replace("\r", "")
        // Only this path filters. For example, "Seat\r\nA" is stored as "SeatA", while
        // initEditMicName stores its argument unfiltered.
        _uiState.update { it.copy(editMicName = filtered) }
    }

    /**
     * 初始化编辑弹窗中的备注输入（打开弹窗时调用，预填当前已有备注）
     *
     * @param name 当前麦位已有备注（可能为空字符串）
     */
    fun initEditMicName(name: String) {
        _uiState.update { it.copy(editMicName = name) }
    }

    /**
     * 切换麦位锁定/解锁状态（成功后广播信令给房间组）
     * @param position 麦位位置
     * @param isLocked 当前是否已锁定
     * @param onSuccess 成功回调
     */
    fun toggleMicLock(position: Int, isLocked: Boolean, onSuccess: () -> Unit = {}) {
        // All three ids are required. A null one logs and returns before any state change and
        // without a toast, so the tap does nothing visible.
        val roomId = roomId ?: run {
            Timber.w("[Mic] toggleMicLock(position=$position): roomId 为空，中止")
            return
        }
        val imGroupId = imGroupId ?: run {
            Timber.w("[Mic] toggleMicLock(position=$position): imGroupId 为空，中止")
            return
        }
        val liveId = liveId ?: run {
            Timber.w("[Mic] toggleMicLock(position=$position): liveId 为空，中止")
            return
        }
        // 防抖：锁麦请求进行中时忽略点击
        if (_uiState.value.isLockLoading) {
            // isLockLoading is set at the start of the coroutine and cleared after the result on
            // both outcomes, so taps during the round trip are dropped here.
            Timber.w("[Mic] toggleMicLock(position=$position): 锁麦请求进行中，忽略本次点击")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLockLoading = true) }
            // isLocked is the seat's current state, so true sends an unlock request and false
            // sends a lock request.
            val result = if (isLocked) {
                streamRepository.micUnlock(MicUnlockRequest(roomId, position, liveId))
            } else {
                streamRepository.micLock(MicLockRequest(roomId, position, liveId))
            }
            result.onSuccess { data ->
                val status = if (isLocked) MicStatus.Idle.code else MicStatus.Locked.code
                // The broadcast status is the state after the toggle: unlocking announces
                // MicStatus.Idle and locking announces MicStatus.Locked. uiState.isLocked is not
                // set here; it changes only when the room snapshot collected in setPosition
                // reports the new status.
                val event = RoomEvent.MicLock(
                    position = position,
                    status = status,
                    liveId = liveId
                )
                // Sent only after the server accepted the change. No success or error callbacks
                // are passed to sendMicLock.
                messageSender.sendMicLock(imGroupId, event)
                showToast(
                    if (isLocked) R.string.room_link_unlocked
                    else R.string.room_link_locked
                )
                // onSuccess runs only on server success. A failure just logs, with no toast and no
                // callback.
                onSuccess()
            }.onFailure { e ->
                Timber.w(e, "[Mic] toggleMicLock 失败 (roomId=$roomId, position=$position, isLocked=$isLocked)")
            }
            // Cleared after either outcome so that the next tap is accepted.
            _uiState.update { it.copy(isLockLoading = false) }
        }
    }

    /**
     * 保存麦位备注（仅用户自输入，非真实昵称）
     * @param position 麦位位置
     * @param remark 备注内容（用户自输入）
     * @param onSuccess 成功回调
     */
    fun saveMicRemark(position: Int, remark: String, onSuccess: () -> Unit = {}) {
        // Unlike the other two ids, a missing roomId here also shows a toast; a missing imGroupId
        // or liveId aborts silently.
        val roomId = roomId ?: run {
            Timber.w("[Mic] saveMicRemark(position=$position): roomId 为空，中止")
            showToast(R.string.room_link_room_data_empty)
            return
        }
        val imGroupId = imGroupId ?: run {
            Timber.w("[Mic] saveMicRemark(position=$position): imGroupId 为空，中止")
            return
        }
        val liveId = liveId ?: run {
            Timber.w("[Mic] saveMicRemark(position=$position): liveId 为空，中止")
            return
        }
        viewModelScope.launch {
            // Raised before the request and lowered in finally, so it resets even if the call
            // throws or the coroutine is cancelled.
            _uiState.update { it.copy(isRemarkLoading = true) }
            try {
                // ifEmpty maps an empty remark to null. A remark made of spaces is not empty and
                // is sent as is.
                val result = streamRepository.updateMicRemark(
                    MicRemarkRequest(roomId, position, remark.ifEmpty { null })
                )
                result.onSuccess {
                    // The broadcast carries the same normalized remark plus liveId, and is sent
                    // only after the server accepted the save.
                    val event = RoomEvent.MicRemark(
                        position = position,
                        remark = remark.ifEmpty { null },
                        liveId = liveId
                    )
                    messageSender.sendMicRemark(imGroupId, event)
                    showToast(R.string.room_link_save_success)
                    onSuccess()
                }.onFailure { e ->
                    Timber.w(e, "[Mic] saveMicRemark 失败 (roomId=$roomId, position=$position)")
                }
            } finally {
                _uiState.update { it.copy(isRemarkLoading = false) }
            }
        }
    }

    // ========== 上麦申请 ==========

    /**
     * 选择设置 Tab
     */
    fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    /**
     * 切换邀请上麦弹窗内的申请 Tab
     * @param index 0: 上麦申请, 1: 余额上麦
     */
    fun selectApplyTab(index: Int) {
        _uiState.update { it.copy(selectedApplyTab = index) }
    }

    /**
     * 加载上麦申请列表
     */
    fun loadApplyList() {
        // Without a room there is nothing to load, so the call returns with no state change.
        val roomId = roomId ?: return
        // 尚未完成首次加载时才显示加载指示器，后续刷新在后台进行
        val isFirstLoad = !_uiState.value.isInitialized
        viewModelScope.launch {
            // isFirstLoad is captured before launching. Overlapping calls made before any load has
            // completed all show the spinner.
            if (isFirstLoad) {
                _uiState.update { it.copy(isListLoading = true) }
            }
            val result = streamRepository.micApplyList(MicApplyListRequest(roomId))
            result.onSuccess { data ->
                _uiState.update {
                    // Each list and count falls back to empty or 0 when the body or field is null,
                    // and a success clears any earlier error.
                    it.copy(
                        applyList = data.data?.applyList ?: emptyList(),
                        payList = data.data?.payList ?: emptyList(),
                        applyCount = data.data?.applyCount ?: 0,
                        payCount = data.data?.payCount ?: 0,
                        isListLoading = false,
                        isInitialized = true,
                        errorState = null,
                    )
                }
            }
            // A failure still sets isInitialized. After a failed first load, later reloads count
            // as background refreshes and never set errorState; a background failure also resets
            // it to null.
            result.onFailure { e ->
                _uiState.update {
                    it.copy(
                        isListLoading = false,
                        isInitialized = true,
                        // 仅初始加载失败时写入错误状态，后台刷新失败静默处理
                        errorState = if (isFirstLoad) ErrorState.from(e) else null,
                    )
                }
            }
        }
    }

    /**
     * 同意上麦申请
     *
     * @param item 上麦申请项（包含申请要上的麦位 userInfo.position）
     * @param position 当前未使用，目标麦位以 item.userInfo.position 为准
     */
    fun acceptApply(item: MicApplyItem, position: Int) {
        val roomId = roomId ?: run {
            Timber.w("[Mic] acceptApply(userId=${item.userInfo.userId}): roomId 为空，中止")
            return
        }
        val imGroupId = imGroupId ?: run {
            Timber.w("[Mic] acceptApply(userId=${item.userInfo.userId}): imGroupId 为空，中止")
            return
        }
        // 防抖：同一时间仅允许一个同意操作进行中
        if (_uiState.value.acceptingUserId != null) {
            Timber.w("[Mic] acceptApply(userId=${item.userInfo.userId}): 已有同意操作进行中(acceptingUserId=${_uiState.value.acceptingUserId})，忽略本次点击")
            return
        }
        // acceptingUserId is set as the coroutine's first step and cleared on every terminal path:
        // signal success, signal error, or confirm failure.
        viewModelScope.launch {
            // 同意前标记当前用户为操作中
            _uiState.update { it.copy(acceptingUserId = item.userInfo.userId) }
            // 使用用户申请的 position 作为目标麦位（负数统一为 -1）
            val targetPosition = if (item.userInfo.position >= 0) item.userInfo.position else -1
            // 调用后端同意上麦申请接口
            val confirmResult = streamRepository.micApplyConfirm(
                MicApplyConfirmRequest(
                    roomId = roomId,
                    userId = item.userInfo.userId
                )
            )
            // Example: an applicant whose userInfo.position is 3 is told to take seat 3, and any
            // negative position such as -2 is sent as -1. The confirm request itself carries only
            // roomId and userId, no position.
            confirmResult.onSuccess {
                // The applicant leaves applyList only after the group signal succeeds. applyCount
                // is not decremented here, so the counts stay as loaded until the next list
                // reload.
                messageSender.sendAgreeUpMic(
                    imGroupId,
                    RoomEvent.AgreeUpMic(
                        imUserId = item.userInfo.imUserId,
                        position = targetPosition
                    ),
                    onSuccess = {
                        _uiState.update { state ->
                            state.copy(
                                applyList = state.applyList.filterNot { it.userInfo.userId == item.userInfo.userId },
                                acceptingUserId = null
                            )
                        }
                    },
                    onError = { code, errMsg ->
                        Timber.w("[Mic] acceptApply: 后端已同意但信令发送失败，对端可能收不到上麦通知 (userId=${item.userInfo.userId}, code=$code, msg=$errMsg)")
                        // 信令发送失败，向用户展示错误提示
                        showToast((errMsg ?: AppLocalizer.getString(R.string.room_link_operation_failed)) + "($code)")
                        _uiState.update { it.copy(acceptingUserId = null) }
                    }
                )
            }
            // A server rejection only logs and clears the in-flight marker; the item stays in
            // applyList.
            confirmResult.onFailure { e ->
                Timber.w(e, "[Mic] acceptApply: micApplyConfirm 失败 (roomId=$roomId, userId=${item.userInfo.userId})")
                _uiState.update { it.copy(acceptingUserId = null) }
            }
        }
    }

    // ========== 邀请上麦 ==========

    /**
     * 加载好友列表（邀请上麦 Tab 数据来源）
     */
    fun loadFriendList() {
        // Always requests with argument 1 and replaces friendList wholesale; a null body yields an
        // empty list. A failure leaves friendList unchanged.
        viewModelScope.launch {
            val result = userRepository.getUserFriendList(1)
            result.onSuccess { data ->
                _uiState.update { it.copy(friendList = data.data?.list ?: emptyList()) }
            }
            // 失败时状态不变
        }
    }

    /**
     * 邀请好友上麦（C2C 私信邀请上麦）
     * @param friend 目标好友（包含 userId、imUserId、nickname、avatarUrl、room 等完整字段供信令构造）
     */
    fun inviteFriend(friend: UserFriend) {
        // Checks run in this order: roomId, blank imUserId, then an in-flight invite. Only after
        // all three pass does the code choose between the same-room and cross-room paths.
        val roomId = roomId ?: run {
            Timber.w("[Mic] inviteFriend(imUserId=${friend.imUserId}): roomId 为空，中止")
            return
        }
        // 校验 imUserId 非空，避免发送无接收方信息的 C2C 消息
        if (friend.imUserId.isBlank()) {
            Timber.w("[Mic] inviteFriend: 好友 imUserId 为空，中止 (userId=${friend.userId})")
            showToast(R.string.room_link_invalid_user_id)
            return
        }
        // 防抖：同一时间仅允许一个邀请操作进行中
        if (_uiState.value.invitingUserId != null) {
            Timber.w("[Mic] inviteFriend(imUserId=${friend.imUserId}): 已有邀请进行中(invitingUserId=${_uiState.value.invitingUserId})，忽略本次点击")
            return
        }
        // 目标好友在同一房间时走 inviteUpMic（房间群信令）
        if (friend.room.roomId == roomId) {
            // A friend already in this room is handed to inviteUpMic, which runs its own limit,
            // on-seat and pending checks and sends through the room group instead of C2C.
            inviteUpMic(
                userId = friend.userId,
                imUserId = friend.imUserId,
                nickname = friend.nickname,
                avatarUrl = friend.avatarUrl
            )
            return
        }
        // 跨房间邀请：构造邀请房间信息
        val inviteRoom = buildInviteRoom() ?: run {
            Timber.w("[Mic] inviteFriend(imUserId=${friend.imUserId}): roomInfo 为空，无法构造邀请房间信息，中止")
            return
        }
        // 校验房间响应非空
        val roomResponse = roomStore.response ?: run {
            Timber.w("[Mic] inviteFriend(imUserId=${friend.imUserId}): 房间响应为空，中止")
            return
        }
        // 校验多麦位房间（与 inviteUpMic 对齐）：单麦位房间不支持邀请上麦
        if (roomResponse.roomInfo.micList.size <= 1) {
            // Same seat-count rule as inviteUpMic: a 1-seat room shows the not-supported toast and
            // sends nothing. Unlike inviteUpMic, this cross-room path does not consult canInvite()
            // or isPendingInvite.
            Timber.w("[Mic] inviteFriend(imUserId=${friend.imUserId}): 单麦位房间不支持邀请，中止")
            showToast(R.string.room_invite_not_supported_single_mic)
            return
        }
        // 记录正在处理的邀请（防抖）
        _uiState.update { it.copy(invitingUserId = friend.imUserId) }
        // 使用 sendC2CMessage 发送 SIGNAL_INVITE_UP_MIC 信令（跨房间邀请）
        imManager.sendC2CMessage(
            imUserId = friend.imUserId,
            action = IMGroupAction.SIGNAL_INVITE_UP_MIC.action,
            data = inviteRoom,
            onSuccess = {
                // C2C 消息发送成功：标记已邀请并清理邀请标记
                roomInviteManager.markAsInvited(friend.imUserId)
                showToast(R.string.room_link_invite_sent)
                _uiState.update { it.copy(invitingUserId = null) }
            },
            onError = { code, errMsg ->
                Timber.w("[Mic] inviteFriend: C2C 邀请消息发送失败 (imUserId=${friend.imUserId}, code=$code, msg=$errMsg)")
                // 信令发送失败，向用户展示错误提示
                showToast((errMsg ?: AppLocalizer.getString(R.string.room_link_invite_failed)) + "($code)")
                // 清理邀请操作标记
                _uiState.update { it.copy(invitingUserId = null) }
            }
        )
    }

    /**
     * 邀请用户上麦（房间群信令）
     *
     * 单麦位、邀请数量上限、已在麦上、已有待处理邀请等情况在发送前本地拦截
     * @param userId 用户 ID
     * @param imUserId 接收方 IM 用户 ID
     * @param nickname 用户昵称
     * @param avatarUrl 头像 URL
     */
    fun inviteUpMic(userId: String, imUserId: String, nickname: String, avatarUrl: String) {
        // Every check below returns before invitingUserId is set, so an aborted invite never
        // blocks the next one.
        val imGroupId = imGroupId ?: run {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): imGroupId 为空，中止")
            return
        }
        val inviteRoom = buildInviteRoom() ?: run {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): roomInfo 为空，无法构造邀请房间信息，中止")
            return
        }
        val response = roomStore.response ?: run {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 房间响应为空，中止")
            return
        }
        // 单麦位房间不支持邀请功能
        val micTotalNum = response.roomInfo.micList.size
        // micList.size counts seats, not occupants, so a 1-seat room is rejected even when that
        // seat is free.
        if (micTotalNum <= 1) {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 单麦位房间不支持邀请，中止")
            showToast(R.string.room_invite_not_supported_single_mic)
            return
        }
        // 校验 imUserId 非空（与 inviteFriend 对齐）
        if (imUserId.isBlank()) {
            Timber.w("[Mic] inviteUpMic: 接收方 imUserId 为空，中止 (userId=$userId)")
            showToast(R.string.room_link_invalid_user_id)
            return
        }
        // 防抖：同一时间仅允许一个邀请操作进行中（与 inviteFriend 共享 invitingUserId 标记）
        if (_uiState.value.invitingUserId != null) {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 已有邀请进行中(invitingUserId=${_uiState.value.invitingUserId})，忽略本次点击")
            return
        }
        // 待处理邀请数量超限时本地拦截
        val (canInviteNow, limitMessage) = roomInviteManager.canInvite()
        // canInvite() returns a pair of flag and message. When the message is null, the local
        // room_invite_max_limit string is shown instead.
        if (!canInviteNow) {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 超过待处理邀请上限，中止 (limitMessage=$limitMessage)")
            showToast(limitMessage ?: AppLocalizer.getString(R.string.room_invite_max_limit, 5))
            return
        }
        // 目标用户已在麦上时拦截
        val alreadyOnMic = response.roomInfo.micList.any { it.userInfo.imUserId.isNotBlank() && it.userInfo.imUserId == imUserId }
        // A seat with a blank imUserId never counts as a match, so empty seats cannot block the
        // invite.
        if (alreadyOnMic) {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 目标用户已在麦位上，中止")
            showToast(R.string.room_link_user_already_on_mic)
            return
        }
        // 仅拦截同一目标用户的重复邀请（按 imUserId 判断），不同用户可同时存在多笔待处理邀请
        if (roomInviteManager.isPendingInvite(imUserId)) {
            Timber.w("[Mic] inviteUpMic(imUserId=$imUserId): 该用户已有待响应的邀请，中止")
            showToast(R.string.room_invite_already_pending)
            return
        }
        // 记录正在处理的邀请目标（防抖）
        _uiState.update { it.copy(invitingUserId = imUserId) }
        // The inviter fields come from response.roomInfo.userInfo, together with the response's
        // top-level imUserId.
        val fromUser = RoomEvent.SimpleUserInfo(
            userId = response.roomInfo.userInfo.userId,
            imUserId = response.imUserId,
            avatarUrl = response.roomInfo.userInfo.avatarUrl,
            nickname = response.roomInfo.userInfo.nickname
        )
        val toUser = RoomEvent.SimpleUserInfo(
            userId = userId,
            imUserId = imUserId,
            avatarUrl = avatarUrl,
            nickname = nickname
        )
        val data = RoomEvent.InviteUpMic(
            room = inviteRoom,
            invitee = toUser,
            inviter = fromUser
        )
        // On success, markAsInvited also receives the nickname, whereas inviteFriend's C2C path
        // passes only the id. Both callbacks clear invitingUserId so that further invites are
        // accepted.
        messageSender.sendInviteUpMic(
            imGroupId = imGroupId,
            event = data,
            onSuccess = {
                roomInviteManager.markAsInvited(imUserId, nickname)
                showToast(R.string.room_link_invite_sent)
                _uiState.update { it.copy(invitingUserId = null) }
            },
            onError = { code, errMsg ->
                Timber.w("[Mic] inviteUpMic: 邀请信令发送失败 (imUserId=$imUserId, code=$code, msg=$errMsg)")
                // 信令发送失败，向用户展示错误提示（用户应知道邀请未成功）
                showToast((errMsg ?: AppLocalizer.getString(R.string.room_link_invite_failed)) + "($code)")
                // 清理邀请操作标记
                _uiState.update { it.copy(invitingUserId = null) }
            }
        )
    }

}
