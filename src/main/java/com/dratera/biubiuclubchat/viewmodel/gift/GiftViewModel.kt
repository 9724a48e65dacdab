/*
 * Runs a gift panel for three scenarios (user, room, contact). It loads the panel data, tracks the
 * chosen recipients, tab, gift and count, and sends gifts through the gift repository. All state
 * the UI sees lives in one MutableStateFlow of SendGiftUiState that is changed by copy, while
 * private vars hold the combo and self-gift flags the UI never sees. A successful send updates the
 * coin balance and bag counts, sends a per-send effect signal in a room, and opens a combo dialog
 * with a countdown. The combo ends on timeout, when the combo dialog is hidden, or when the panel
 * is reopened or closed. Each of these refreshes the wallet and, in a room, posts one summary
 * message carrying the combo total.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.request.gift.GiftPanelRequest
import com.dratera.biubiuclubchat.data.request.gift.SendGiftRequest
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.gift.SendGiftResponse
import com.dratera.biubiuclubchat.data.response.gift.BoxConfigResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.ItemCountManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.repository.GiftRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * 礼物面板 ViewModel。
 *
 * 管理多场景（用户/房间/单聊）礼物列表、背包道具、连击状态。
 */
@HiltViewModel
class GiftViewModel @Inject constructor(
    internal val giftRepository: GiftRepository,
    internal val userRepository: UserWalletRepository,
    globalManager: UiEventManager,
    private val roomStore: StreamRoomController,
    private val roomStateManager: RoomStateManager,
    internal val bagCountManager: ItemCountManager,
    private val messageSender: RoomSignalSender,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    /**
     * Every write goes through update with copy, so the several coroutines here change only the
     * fields they touch and don't overwrite each other's changes.
     */
    internal val _uiState = MutableStateFlow(SendGiftUiState())
    val uiState: StateFlow<SendGiftUiState> = _uiState.asStateFlow()

    /**
     * Prop list as the API returned it, before live counts are applied. The combine in init
     * derives the displayed list again whenever this list or bagCountManager.propCounts emits.
     */
    internal val _originalPropList = MutableStateFlow<List<GiftPropItem>>(emptyList())

    /**
     * Set to false when a send starts and to true when the combo is finished or reset. A response
     * that arrives after that only flags sendSuccess and does not reopen the combo dialog.
     */
    private var comboEnded = false
    /**
     * Set on error code 2001 and cleared by the next successful send or by resetComboState. It
     * blocks only comboSendGift; a direct sendGift still goes through.
     */
    private var comboInsufficientBalance = false  // 余额不足，禁止继续连击
    /**
     * Countdown coroutine for the current combo. It is cancelled before a new one starts, so only
     * one countdown updates comboProgress at a time.
     */
    private var comboTimerJob: Job? = null
    /**
     * Scenario of the last send that resolved at least one recipient, and null before any such
     * send. Combo sends, combo endings and the analytics room ids read it.
     */
    private var currentScenario: SendGiftScenario? = null
    /**
     * Reused by every send until cleared, so the repeated sends of one combo carry the same
     * sendUuid in both the request and the room signal.
     */
    private var currentSendUuid: String? = null
    /**
     * Once the user confirms a self-gift, later self-gifts in the same panel session skip the
     * dialog. Opening, hiding or closing the panel clears it.
     */
    private var selfGiftConfirmedThisPanel = false

    /**
     * Creates a UUID only when none is held. Tab change, selection change, finishCombo and
     * resetComboState clear it, which starts a new id for the next send.
     */
    private fun getOrCreateSendUuid(): String =
        currentSendUuid ?: UUID.randomUUID().toString().also { currentSendUuid = it }

    /**
     * These three collectors run in viewModelScope for the whole life of the view model.
     */
    init {
        viewModelScope.launch {
            userRepository.walletData.collect(CoinCountCollector(this@GiftViewModel))
        }
        // 监听房间事件：VIP 等级进度刷新
        viewModelScope.launch {
            roomStore.events.collect(RoomEventCollector(this@GiftViewModel))
        }
        // 响应式合并：API 原始道具数据 + bagCountManager 数量 → 实时更新 UI（含首次进入加载）
        viewModelScope.launch {
            // This recomputes whenever either the API list or the live counts change, so a send
            // response updates the bag counts without another API call.
            _originalPropList.combine(bagCountManager.propCounts) { raw, counts ->
                GiftPropMerger().mergePropCounts(raw, counts)
            }.collect(BoxListCollector(this@GiftViewModel))
        }
    }

    /**
     * 加载礼物列表（带数据复用逻辑）。
     */
    fun loadGiftList(scenario: SendGiftScenario) {
        // 有默认收礼目标时先清空已选用户
        when (scenario) {
            is SendGiftScenario.User -> {
                // User and Contact always clear the selection. Room clears it only when the
                // scenario has a default target, so a room opened without one keeps its earlier
                // picks.
                _uiState.update { it.copy(selectedUserIds = emptySet()) }
            }
            is SendGiftScenario.Room -> {
                if (scenario.targetUserId != null) {
                    _uiState.update { it.copy(selectedUserIds = emptySet()) }
                }
            }
            is SendGiftScenario.Contact -> {
                _uiState.update { it.copy(selectedUserIds = emptySet()) }
            }
        }

        // A first load or an empty state shows the loading flag. Otherwise the fetch runs
        // silently, so the lists already on screen stay visible.
        if (_uiState.value.isFirstLoad || !hasAnyData()) {
            // A second call while a visible load is running returns without fetching.
            if (_uiState.value.isLoading) return
            viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
                fetchGiftData(scenario)
                // fetchGiftData suspends until its coroutineScope finishes, so isLoading stays
                // true until the whole panel load is done. isFirstLoad is cleared whatever the
                // outcome was.
                _uiState.update { it.copy(isLoading = false, isFirstLoad = false) }
            }
        } else {
            refreshSilently(scenario)
        }
    }

    /**
     * This also gives way to a visible load already in progress, so the two kinds of fetch don't
     * overlap from here.
     */
    private fun refreshSilently(scenario: SendGiftScenario) {
        if (_uiState.value.isLoading) return

        viewModelScope.launch {
            // silent 刷新：不改 isLoading（避免 UI 闪烁）
            fetchGiftData(scenario)
        }
    }

    /**
     * Any one of tabs, boxes or props being non-empty counts as having data.
     */
    private fun hasAnyData(): Boolean {
        _uiState.value.let {
            return it.tabs.isNotEmpty() || it.boxList.isNotEmpty() || it.propList.isNotEmpty()
        }
    }

    /**
     * 拉取礼物列表与礼物面板并回填状态（tabs、魔盒、背包道具、等级进度、收礼人）。
     */
    private suspend fun fetchGiftData(scenario: SendGiftScenario) {
        // For Room this can be null when no target was given, and the request then carries no
        // receiver.
        val targetUserIdForApi = when (scenario) {
            is SendGiftScenario.User -> scenario.userId
            is SendGiftScenario.Room -> scenario.targetUserId
            is SendGiftScenario.Contact -> scenario.targetUserId
        }
        val request = GiftPanelRequest(liveId = roomStateManager.liveId, receiveUserId = targetUserIdForApi)
        // coroutineScope makes this function return only after the work the action starts in this
        // scope has finished.
        coroutineScope {
            LoadGiftPanelAction(this@GiftViewModel, scenario, request).run(this)
        }
    }

    /**
     * 更新选中用户。
     */
    fun updateSelectedUsers(userIds: Set<String>) {
        // Replaces the whole set rather than merging into it.
        _uiState.update { it.copy(selectedUserIds = userIds) }
    }

    /**
     * 清除不在 [validUserIds] 中的用户的选中状态；无变化时保持原状态。
     */
    fun filterSelectedUsers(validUserIds: Set<String>) {
        // Example: selected {a,b} with valid {a,b,c} returns the same state instance, while valid
        // {a} narrows the selection to {a}.
        _uiState.update { state ->
            val newSelected = state.selectedUserIds.intersect(validUserIds)
            if (newSelected == state.selectedUserIds) state else state.copy(selectedUserIds = newSelected)
        }
    }

    /**
     * 切换标签页。
     */
    fun updateSelectedTab(index: Int) {
        // Switching tabs drops the sendUuid, the chosen item and the count, so the next send
        // starts fresh at count 1.
        currentSendUuid = null
        _uiState.update {
            it.copy(
                selectedTab = index,
                selection = null,
                selectedCount = 1
            )
        }
    }

    /**
     * Example: {a} toggling a gives {}, and toggling b gives {a,b}.
     */
    fun toggleUserSelection(userId: String) {
        _uiState.update { state ->
            val newSelected = state.selectedUserIds.toMutableSet()
            if (newSelected.contains(userId)) {
                newSelected.remove(userId)
            } else {
                newSelected.add(userId)
            }
            state.copy(selectedUserIds = newSelected)
        }
    }

    /**
     * 更新选中项。
     */
    fun updateSelection(selection: AnimationSource?) {
        // 切换礼物时重置 sendUuid，确保新礼物第一次发送创建新 UUID
        currentSendUuid = null
        // 埋点：礼物选择（仅 AnimationSource.Gift）
        if (selection is AnimationSource.Gift) {
            // Only ids found in the tab lists produce an event. The roomId comes from the last
            // send's scenario, and is empty if that was not a room or if there has been no send.
            val gift = findGiftById(selection.id)
            if (gift != null) {
                val roomId = (currentScenario as? SendGiftScenario.Room)?.roomId ?: ""
                analyticsManager.trackEvent(
                    "gift_select",
                    AnalyticsBundles.giftPurchase(
                        roomId = roomId,
                        giftId = gift.id,
                        giftName = gift.name,
                        giftPrice = gift.price
                    )
                )
            }
        }
        // Every new selection, including null, resets the count to 1.
        _uiState.update {
            it.copy(
                selection = selection,
                selectedCount = 1
            )
        }
    }

    /**
     * 更新选中数量。
     */
    fun updateSelectedCount(count: Int) {
        _uiState.update { it.copy(selectedCount = count) }
    }

    /**
     * 显示/隐藏数量选择器。
     */
    fun toggleQuantitySelector(show: Boolean) {
        _uiState.update { it.copy(showQuantitySelector = show) }
    }

    /**
     * 显示/隐藏自定义数量弹窗。
     */
    fun setShowCustomCountDialog(show: Boolean) {
        _uiState.update { it.copy(showCustomCountDialog = show) }
    }

    /** 显示抽奖规则弹窗。 */
    fun showRuleDialog(type: String) {
        // The rule type is kept in state for the dialog to read, and hideRuleDialog clears it
        // again.
        _uiState.update { it.copy(showRuleDialog = true, luckyRuleType = type) }
    }

    /** 隐藏抽奖规则弹窗。 */
    fun hideRuleDialog() {
        _uiState.update { it.copy(showRuleDialog = false, luckyRuleType = "") }
    }

    /**
     * 隐藏扩音道具确认弹框。
     */
    fun hideMegaphoneDialog() {
        // Clears the held prop together with the flag, so a later open needs a new
        // handlePropClick.
        _uiState.update { it.copy(showMegaphoneDialog = false, megaphoneProp = null) }
    }

    /** 完成连击（重置计时器，刷新余额，房间场景发送公屏礼物消息） */
    private fun finishCombo() {
        // Unlike resetComboState, this clears only the combo total and does not reopen the gift dialog.
        // The callers, showGiftPanel and hideAll, set the dialog flags themselves right after.
        val scenario = currentScenario
        // Read only for the log, because the summary message reads comboTotalCount from state
        // itself.
        val totalCount = _uiState.value.comboTotalCount
        Timber.d("[Gift] finishCombo totalCount=$totalCount")
        refreshWallet()
        if (scenario is SendGiftScenario.Room) {
            // This must run before comboTotalCount is zeroed at the end of this method, since the
            // message reads the total and comboGiftInfo from state.
            sendGiftMessageSignal()
        }
        currentSendUuid = null
        // Cancelling the countdown keeps onComboTimeout from firing later and ending the combo a
        // second time.
        comboTimerJob?.cancel()
        comboTimerJob = null
        // An in-flight send that returns after this only flags sendSuccess and does not reopen the
        // combo dialog.
        comboEnded = true
        // Unlike resetComboState, this keeps comboGift, comboGiftInfo, comboTargetUserIds and
        // comboInsufficientBalance as they are.
        _uiState.update { it.copy(comboTotalCount = 0) }
    }

    /**
     * Called by the countdown once 10 s pass without a new successful send. After the log it does
     * the same as hideComboDialog.
     */
    private fun onComboTimeout() {
        val scenario = currentScenario
        val totalCount = _uiState.value.comboTotalCount
        Timber.d("[Gift] onComboTimeout totalCount=$totalCount")
        refreshWallet()
        if (scenario is SendGiftScenario.Room) {
            sendGiftMessageSignal()
        }
        // This cancels comboTimerJob, which is the coroutine calling it, and the timer loop then
        // breaks. The delayed state reset runs in its own coroutine, so the cancel does not affect
        // it.
        resetComboState()
    }

    /** 隐藏连击弹框：刷新余额，房间场景发送公屏礼物消息，并重置连击状态。 */
    fun hideComboDialog() {
        val scenario = currentScenario
        val totalCount = _uiState.value.comboTotalCount
        Timber.d("[Gift] hideComboDialog totalCount=$totalCount")
        refreshWallet()
        if (scenario is SendGiftScenario.Room) {
            sendGiftMessageSignal()
        }
        resetComboState()
    }

    /**
     * Flags and the timer are reset at once. The visible combo fields are cleared only after the
     * delay below.
     */
    private fun resetComboState() {
        currentSendUuid = null
        comboTimerJob?.cancel()
        comboTimerJob = null
        comboEnded = true
        comboInsufficientBalance = false
        viewModelScope.launch {
            // For these 200 ms, comboGift and the other combo fields still hold the old values.
            delay(200)
            _uiState.update {
                it.copy(
                    showGiftDialog = true,
                    showComboDialog = false,
                    comboGift = null,
                    comboProgress = 1f,
                    comboTotalCount = 0,
                    comboTargetUserIds = emptyList(),
                    comboGiftInfo = null
                )
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /** 重置发送成功标记 */
    fun resetSendSuccess() {
        // sendSuccess stays true after a successful send until this is called or the next send
        // begins.
        _uiState.update { it.copy(sendSuccess = false) }
    }

    /** 解析礼物目标用户：优先使用选中列表，无选中时从 scenario 提取默认目标。空列表表示应终止发送。 */
    private fun resolveSendTargets(scenario: SendGiftScenario): List<String> {
        // Only Room looks at the picked recipients. Example: Room with {a,b} selected sends to
        // both, in the set's order.
        if (scenario is SendGiftScenario.Room && _uiState.value.selectedUserIds.isNotEmpty()) {
            return _uiState.value.selectedUserIds.toList()
        }
        val defaultId = when (scenario) {
            is SendGiftScenario.User -> scenario.userId
            is SendGiftScenario.Room -> scenario.targetUserId
            is SendGiftScenario.Contact -> scenario.targetUserId
        }
        // A null or empty default gives an empty list, and sendGift then stops and shows a toast.
        // Example: Room with nothing selected and targetUserId "c" gives [c].
        return if (!defaultId.isNullOrEmpty()) listOf(defaultId) else emptyList()
    }

    /**
     * 连击发送：以当前连击礼物和选中数量再次发送。
     */
    fun comboSendGift() {
        // Guards run in this order: balance block, request in flight, no scenario yet, combo
        // already cleared.
        if (comboInsufficientBalance) {
            Timber.d("[Gift] comboSendGift 余额不足，忽略")
            return
        }
        if (_uiState.value.isSending) {
            Timber.w("[Gift] comboSendGift 被防抖丢弃: isSending=true")
            return
        }
        val scenario = currentScenario
        if (scenario == null) {
            Timber.w("[Gift] comboSendGift 早退: currentScenario 为空，连击无法发出")
            return
        }
        val comboGift = _uiState.value.comboGift
        if (comboGift == null) {
            Timber.w("[Gift] comboSendGift 早退: comboGift 为空（连击状态已被重置），连击无法发出")
            return
        }
        // Uses the count selected now, which can differ from the count the combo began with.
        val count = _uiState.value.selectedCount
        Timber.d("[Gift] comboSendGift giftId=${comboGift.id}, lucky=${comboGift.isLucky}")
        // Goes through sendGift, so the self-gift check and the in-flight guard apply again.
        sendGift(scenario, comboGift.id, count, comboGift.isLucky)
    }

    /**
     * 发送礼物。
     *
     * 防抖丢弃重复点击；房间内自送首次需二次确认；发送成功后进入连击，余额不足时禁止继续连击。
     */
    fun sendGift(scenario: SendGiftScenario, giftId: String, count: Int, isLucky: Boolean = false) {
        // Drops taps while an earlier request still has isSending set.
        if (_uiState.value.isSending) {
            Timber.w("[Gift] sendGift 被防抖丢弃: isSending=true, giftId=$giftId, count=$count")
            return
        }

        // The parameters are parked in state, and confirmSelfGift replays them through this same
        // method.
        if (shouldInterceptSelfGift(scenario)) {
            Timber.d("[SelfGift] 拦截自送，等待确认: giftId=$giftId")
            _uiState.update {
                it.copy(
                    showSelfGiftConfirm = true,
                    pendingSelfGift = PendingSelfGift(scenario, giftId, count, isLucky)
                )
            }
            return
        }

        // Cleared before launch so that the response of this send opens or extends the combo.
        comboEnded = false

        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true, sendSuccess = false) }

            val targetUserIds = resolveSendTargets(scenario)
            if (targetUserIds.isEmpty()) {
                // 无收礼目标：放弃请求
                Timber.w(
                    "[Gift] sendGift 无收礼目标，终止发送: scenario=${scenario::class.simpleName}, " +
                        "giftId=$giftId, selectedUserIds=${_uiState.value.selectedUserIds}"
                )
                _uiState.update { it.copy(isSending = false) }
                showToast(R.string.gift_select_recipient)
                return@launch
            }
            // Inside a combo this returns the id from the first send.
            val sendUuid = getOrCreateSendUuid()
            // Set only after targets were found, so a send with no recipient leaves the previous
            // scenario in place.
            currentScenario = scenario

            // Example: [a,b] is sent as "a,b".
            val targetUserIdsStr = targetUserIds.joinToString(",")

            // Only Room adds roomId and only Contact adds isFindFriend. The other fields are the
            // same for all three.
            val request = when (scenario) {
                is SendGiftScenario.User -> SendGiftRequest(
                    targetUserIds = targetUserIdsStr, giftId = giftId, count = count, sendUuid = sendUuid
                )
                is SendGiftScenario.Room -> SendGiftRequest(
                    roomId = scenario.roomId, targetUserIds = targetUserIdsStr, giftId = giftId, count = count, sendUuid = sendUuid
                )
                is SendGiftScenario.Contact -> SendGiftRequest(
                    targetUserIds = targetUserIdsStr, giftId = giftId, count = count, isFindFriend = scenario.isFindFriend, sendUuid = sendUuid
                )
            }

            Timber.d("[Gift] 发送礼物请求: scenario=${scenario::class.simpleName}, giftId=$giftId, count=$count, sendUuid=$sendUuid, targetUserIds=$targetUserIds")

            giftRepository.sendGift(request)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        // Safe to assert here because the check just above tested the same
                        // response's data.
                        val gift = response.data!!
                        comboInsufficientBalance = false
                        Timber.d("[Gift] 发送礼物成功: giftId=${gift.giftInfo.giftId}, " +
                            "sendOneNum=${gift.giftInfo.sendOneNum}, coin=${gift.userInfo.coin}, " +
                            "packRemainNum=${gift.giftInfo.packRemainNum}")
                        // Balance and remaining pack count are taken straight from the server.
                        // setGiftCount feeds propCounts, which the combine in init merges into the
                        // prop list.
                        userRepository.updateCoinBalance(gift.userInfo.coin)
                        bagCountManager.setGiftCount(gift.giftInfo.giftId, gift.giftInfo.packRemainNum)
                        val selectedGift = findGiftById(giftId)
                        // Adds the server's sendOneNum, not the requested count. Example: total 10
                        // with sendOneNum 5 gives 15.
                        val newTotalCount = _uiState.value.comboTotalCount + gift.giftInfo.sendOneNum

                        // 埋点：礼物发送
                        val currentRoomId = (scenario as? SendGiftScenario.Room)?.roomId ?: ""
                        val giftName = selectedGift?.name ?: ""
                        analyticsManager.trackEvent(
                            "send_gift",
                            AnalyticsBundles.giftSend(
                                giftId = giftId,
                                giftName = giftName,
                                amount = count,
                                roomId = currentRoomId
                            )
                        )
                        // 埋点：虚拟币消耗
                        val giftValue = count * (selectedGift?.price?.toDoubleOrNull() ?: 0.0)
                        analyticsManager.trackEvent(
                            "spend_virtual_currency",
                            AnalyticsBundles.currencySource(giftValue, "COIN", "SEND_GIFT")
                        )

                        // 房间场景发送 IM 信令，通知房间内其他用户礼物效果
                        if (scenario is SendGiftScenario.Room) {
                            // This per-send effect signal is separate from the summary message
                            // that sendGiftMessageSignal posts when the combo ends.
                            sendGiftSignal(gift, sendUuid, targetUserIds, isLucky)
                        }

                        if (comboEnded) {
                            // 连击已结束：只标记发送成功，不更新连击状态
                            _uiState.update {
                                it.copy(
                                    isSending = false,
                                    sendSuccess = true
                                )
                            }
                        } else {
                            // 首次发送或继续连击
                            _uiState.update {
                                // comboGift is null if the id is in no tab, and comboSendGift then
                                // returns early.
                                it.copy(
                                    showGiftDialog = false,
                                    showComboDialog = true,
                                    comboGift = selectedGift,
                                    comboGiftInfo = gift.giftInfo,
                                    comboTargetUserIds = targetUserIds,
                                    comboTotalCount = newTotalCount,
                                    isSending = false,
                                    sendSuccess = true
                                )
                            }
                            // The countdown restarts on every successful send, so the window is
                            // measured from the latest send.
                            startComboTimer()
                        }
                    } else {
                        // 业务失败（请求成功但 code/data 异常）
                        Timber.w(
                            "[Gift] sendGift API 业务失败: code=${response.code}, " +
                                "message=${response.message}, hasData=${response.data != null}, " +
                                "giftId=$giftId, count=$count, sendUuid=$sendUuid"
                        )
                        // Only isSending is cleared here. Combo state stays, and no toast or
                        // analytics event is produced.
                        _uiState.update { it.copy(isSending = false) }
                    }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isSending = false) }
                    // Code 2001 is handled as insufficient balance, which blocks further combo
                    // taps until a send succeeds or the combo resets.
                    if (e is BusinessException && e.code == 2001) {
                        // 余额不足
                        comboInsufficientBalance = true
                        val gift = findGiftById(giftId)
                        Timber.d("[Gift] 余额不足: giftId=$giftId, price=${gift?.price}")
                        val giftValue = count * (gift?.price?.toDoubleOrNull() ?: 0.0)
                        analyticsManager.trackEvent(
                            "insufficient_balance",
                            AnalyticsBundles.giftValue(giftValue, giftId)
                        )
                    } else {
                        // 请求异常
                        Timber.e(e, "[Gift] sendGift 请求异常: giftId=$giftId, count=$count, sendUuid=$sendUuid")
                        // 埋点：送礼失败
                        val failRoomId = (scenario as? SendGiftScenario.Room)?.roomId ?: ""
                        // This branch always reports errorCode -1, and uses "network_error" when
                        // the exception has no message.
                        analyticsManager.trackEvent(
                            "gift_send_fail",
                            AnalyticsBundles.giftSendFailure(
                                roomId = failRoomId,
                                giftId = giftId,
                                errorCode = -1,
                                errorMsg = e.message ?: "network_error"
                            )
                        )
                    }
                }
        }
    }

    /** 启动连击倒计时：每 50ms 更新进度，超时后结束连击。 */
    private fun startComboTimer() {
        // Cancels any earlier countdown so that two loops never write comboProgress.
        comboTimerJob?.cancel()
        comboTimerJob = viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            while (isActive) {
                val elapsed = System.currentTimeMillis() - startTime
                // Example: 2500 ms elapsed gives (10000 - 2500) / 10000 = 0.75. Past the timeout
                // the value is clamped to 0.
                val progress = ((COMBO_TIMEOUT_MS - elapsed).toFloat() / COMBO_TIMEOUT_MS)
                    .coerceIn(0f, 1f)
                _uiState.update { it.copy(comboProgress = progress) }
                // Progress is published before this check, so the bar reaches 0 before the timeout
                // handler runs.
                if (elapsed >= COMBO_TIMEOUT_MS) {
                    // Skips the timeout if the job was cancelled while this iteration ran.
                    if (isActive) {
                        onComboTimeout()
                    }
                    break
                }
                // A 50 ms tick gives about 200 progress updates over the 10 s window.
                delay(50)
            }
        }
    }

    // ================= 自送礼二次确认 =================

    /**
     * 判定是否需要拦截自赠：仅当房间场景、[SendGiftUiState.receiveSelfTips] 非空、本面板未确认
     * 且收礼人中包含当前自己时，才触发确认弹框。
     */
    private fun shouldInterceptSelfGift(scenario: SendGiftScenario): Boolean {
        // Cheap flag checks come first. Recipients are resolved only once all of them pass.
        if (selfGiftConfirmedThisPanel) return false
        if (scenario !is SendGiftScenario.Room) return false
        if (_uiState.value.receiveSelfTips.isEmpty()) return false
        val selfUserId = UserSessionStore.userId
        // With no known own id there is nothing to match, so the send goes ahead.
        if (selfUserId.isEmpty()) return false
        val targets = resolveSendTargets(scenario)
        // Uses the same resolution as the real send, so the check sees the same recipients the
        // request will carry.
        return targets.contains(selfUserId)
    }

    /**
     * 连击结束时向公屏发送礼物消息：当前用户 + 收礼人列表 + 累计个数 + 礼物静态图。
     * 收礼人取自连击目标中当前在麦位上的用户，不在麦位上的被丢弃。
     */
    private fun sendGiftMessageSignal() {
        // Null when no send in this combo succeeded, and then nothing is posted.
        val giftInfo = _uiState.value.comboGiftInfo
        if (giftInfo == null) {
            Timber.w("[Gift] sendGiftMessageSignal 早退: comboGiftInfo 为空（无成功送礼/状态已重置），公屏礼物消息未发出")
            return
        }
        val targetUserIds = _uiState.value.comboTargetUserIds
        val totalCount = _uiState.value.comboTotalCount
        val imGroupId = roomStateManager.getGroupId()
        if (imGroupId == null) {
            Timber.w("[Gift] sendGiftMessageSignal 早退: imGroupId 为空，公屏礼物消息未发出 totalCount=$totalCount")
            return
        }
        val self = roomStateManager.getSelf()
        if (self == null) {
            Timber.w("[Gift] sendGiftMessageSignal 早退: self 为空，公屏礼物消息未发出 totalCount=$totalCount")
            return
        }
        val sender = RoomEvent.EventUserInfo(
            userId = self.userId,
            imUserId = self.imUserId,
            avatarUrl = self.avatarUrl,
            nickname = self.nickname
        )
        // Example: targets [a,b] with only a on the mic list give one receiver, and the warning
        // below logs 2 requested against 1 actual.
        val receiverInfos = targetUserIds.mapNotNull { id ->
            val response = roomStateManager.cloudState.value.response
            val mic = response?.roomInfo?.micList?.firstOrNull { it.userInfo.userId == id }
            mic?.let {
                RoomEvent.EventUserInfo(
                    userId = it.userInfo.userId,
                    imUserId = it.userInfo.imUserId,
                    avatarUrl = it.userInfo.avatarUrl,
                    nickname = it.userInfo.nickname
                )
            }
        }
        val event = RoomEvent.GiftMessage(
            fromUserInfo = sender,
            toUserList = receiverInfos,
            gift = RoomEvent.GiftMessageInfo(
                staticImg = giftInfo.staticImg,
                sendOneNum = totalCount
            )
        )
        if (receiverInfos.size != targetUserIds.size) {
            Timber.w(
                "[Gift] sendGiftMessageSignal: 部分收礼人未在麦位上被丢弃, " +
                    "请求=${targetUserIds.size} 实际=${receiverInfos.size}, targets=$targetUserIds"
            )
        }
        Timber.d(
            "[Gift] sendGiftMessageSignal sender=${sender.userId} sender.nickname=\"${sender.nickname}\" " +
                "receivers=${receiverInfos.size} totalCount=$totalCount"
        )
        messageSender.sendGiftMessage(imGroupId, event)
    }

    /**
     * 发送礼物特效信令：当前用户信息 + 礼物信息 + 收礼人 + 幸运奖励。
     */
    private fun sendGiftSignal(
        giftInfo: SendGiftResponse,
        sendUuid: String,
        targetUserIds: List<String>,
        isLucky: Boolean
    ) {
        val imGroupId = roomStateManager.getGroupId()
        if (imGroupId == null) {
            Timber.w("[Gift] sendGiftSignal 早退: imGroupId 为空（未在房间/房间已退），礼物特效信令未发出 sendUuid=$sendUuid")
            return
        }
        val self = roomStateManager.getSelf()
        if (self == null) {
            Timber.w("[Gift] sendGiftSignal 早退: self 为空（房间用户信息缺失），礼物特效信令未发出 sendUuid=$sendUuid")
            return
        }
        val sender = RoomEvent.EventUserInfo(
            userId = self.userId,
            imUserId = self.imUserId,
            avatarUrl = self.avatarUrl,
            nickname = self.nickname
        )
        val sendGiftData = RoomEvent.SendGift(
            sendUuid = sendUuid,
            giftInfo = RoomEvent.SendGiftInfo(
                dynamicImg = giftInfo.giftInfo.dynamicImg,
                staticImg = giftInfo.giftInfo.staticImg,
                sendTotal = giftInfo.giftInfo.sendOneNum,
                isLucky = isLucky,
                location = giftInfo.giftInfo.location
            ),
            toUserIds = targetUserIds.joinToString(","),
            fromUserInfo = sender,
            luckyPrizes = giftInfo.luckyPrizes.map {
                RoomEvent.LuckyPrize(
                    amount = it.amount,
                    multiple = it.multiple,
                    multipleDecor = it.multipleDecor
                )
            }
        )
        Timber.d(
            "[Gift] sendGiftSignal sender=${sender.userId} sender.nickName=\"${sender.nickname}\" " +
                "targetUserIds=$targetUserIds lucky=$isLucky sendOneNum=${giftInfo.giftInfo.sendOneNum} " +
                "location=${giftInfo.giftInfo.location} sendUuid=$sendUuid"
        )
        messageSender.sendGift(imGroupId, sendGiftData)
    }

    /**
     * 用户取消自送 → 关闭确认弹框并清除暂存参数。
     */
    fun cancelSelfGift() {
        // The exemption is not set, so the next self-gift asks again.
        _uiState.update { it.copy(showSelfGiftConfirm = false, pendingSelfGift = null) }
    }

    /**
     * 用户确认继续赠送自己 → 走真正的发送逻辑（本面板后续不再拦截）。
     */
    fun confirmSelfGift() {
        val pending = _uiState.value.pendingSelfGift
        // The exemption is set before the null check, so it holds even when nothing was parked.
        selfGiftConfirmedThisPanel = true
        _uiState.update { it.copy(showSelfGiftConfirm = false, pendingSelfGift = null) }
        if (pending == null) {
            Timber.w("[SelfGift] confirmSelfGift 无暂存参数，忽略")
            return
        }
        // Goes back into sendGift, which no longer intercepts now that the exemption is set.
        sendGift(pending.scenario, pending.giftId, pending.count, pending.isLucky)
    }

    /**
     * 打开礼物面板：若仍在连击则先结束连击，重置本面板自送豁免。
     */
    fun showGiftPanel() {
        // The combo is ended before the state update, so the update below can hide the combo
        // dialog without losing the summary message.
        if (_uiState.value.showComboDialog) {
            finishCombo()
        }
        // Taken from the last send's scenario, and empty before any send.
        val roomId = (currentScenario as? SendGiftScenario.Room)?.roomId ?: ""
        analyticsManager.trackEvent("gift_panel_open", AnalyticsBundles.roomOnly(roomId = roomId))
        selfGiftConfirmedThisPanel = false
        _uiState.update {
            it.copy(
                showGiftDialog = true,
                showComboDialog = false,
                showSelfGiftConfirm = false,
                pendingSelfGift = null
            )
        }
    }

    /**
     * 关闭全部弹框：若仍在连击则先结束连击，重置本面板自送豁免。
     */
    fun hideAll() {
        // Same as showGiftPanel: the combo is ended first, so the room summary is posted before
        // every dialog flag is cleared.
        if (_uiState.value.showComboDialog) {
            finishCombo()
        }
        selfGiftConfirmedThisPanel = false
        _uiState.update {
            it.copy(
                showCustomCountDialog = false,
                showRuleDialog = false,
                showMegaphoneDialog = false,
                showGiftDialog = false,
                showComboDialog = false,
                showSelfGiftConfirm = false,
                pendingSelfGift = null
            )
        }
    }

    /**
     * 用户关闭礼物面板 → 重置本面板自送豁免 + 关闭自送确认弹框。
     */
    fun hideGiftPanel() {
        // Leaves the combo state alone, unlike hideAll.
        selfGiftConfirmedThisPanel = false
        _uiState.update { it.copy(showGiftDialog = false, showSelfGiftConfirm = false, pendingSelfGift = null) }
    }

    fun loadBoxConfig(boxId: String, scenario: com.dratera.biubiuclubchat.data.model.SendGiftScenario) {
        // A later config for the same boxId replaces the earlier one. Failures and empty
        // responses leave the map unchanged.
        viewModelScope.launch {
            LoadBoxConfigAction(this@GiftViewModel, scenario, boxId).run()
        }
    }

    /**
     * Searches all tabs flattened in order and returns the first match, or null.
     */
    private fun findGiftById(giftId: String): GiftListItem? {
        return _uiState.value.tabs.flatMap { it.list }.find { it.id == giftId }
    }

    fun getBoxById(boxId: String): GiftBoxItem? {
        return _uiState.value.boxList.find { it.id == boxId }
    }

    /**
     * Null until loadBoxConfig has stored a config for this id.
     */
    fun getBoxConfig(boxId: String): BoxConfigResponse? {
        return _uiState.value.boxConfigs[boxId]
    }

    /**
     * Runs without waiting for the result and does not read what getMyWallet returns.
     */
    fun refreshWallet() {
        viewModelScope.launch {
            userRepository.getMyWallet()
        }
    }

    /** 点击背包道具：扩音道具弹出确认弹框 */
    fun handlePropClick(prop: GiftPropItem) {
        val bagItemType = BagItemType.fromValue(prop.bugType)

        // Only a PROPS item whose type equals MEGAPHONE opens the dialog. Any other click changes
        // nothing.
        if (bagItemType == BagItemType.PROPS && prop.type == MEGAPHONE) {
            // 仅扩音道具需确认弹框
            _uiState.update { it.copy(showMegaphoneDialog = true, megaphoneProp = prop) }
        }
    }

    companion object {
        /**
         * Length of the combo window in milliseconds. startComboTimer uses it for both the
         * progress and the timeout.
         */
        const val COMBO_TIMEOUT_MS = 10000L
        /**
         * Prop type value that handlePropClick compares against.
         */
        const val MEGAPHONE = 1
    }
}
