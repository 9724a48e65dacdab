/*
 * Drives the payroll agent screen. Every UI intent goes through onIntent, which either updates the
 * single PayrollUiState flow or calls AgentRepository and writes the result back. Init starts
 * collectors that mirror the repository's agent info and level flows into the state, then fetches
 * anything still missing. Search text, after a debounce, and the confirmed date range are pushed
 * into separate filter flows. Those flows feed one cached Paging flow per tab. A per-second ticker
 * also bumps a counter so the UI can redraw countdowns.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.data.response.agent.toPayrollListItemResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.components.DateRange

@HiltViewModel
class PayrollViewModel @Inject constructor(
    private val agentRepository: AgentRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Single source of screen state; every change goes through update with copy, so each change is
     * applied as one atomic swap of the whole state object.
     */
    private val _uiState = MutableStateFlow(PayrollUiState())
    val uiState: StateFlow<PayrollUiState> = _uiState.asStateFlow()
    /** 搜索输入框内容（支持手打防抖） */
    private val _searchQueryFlow = MutableStateFlow("")
    /** 筛选 Flow（与列表绑定） */
    private val _orderNoFlow = MutableStateFlow<String?>(null)
    /**
     * Null means the list has no lower or upper date bound; these flows feed the paging combine,
     * so each new value rebuilds the pager.
     */
    private val _startDateFlow = MutableStateFlow<String?>(null)
    private val _endDateFlow = MutableStateFlow<String?>(null)
    /** 防止重复提交驳回/放弃订单 */
    private var isSubmittingReject = false
    /** 每个 tab 缓存独立的 paging flow */
    private val pagingDataFlows = mutableMapOf<String, Flow<PagingData<PayrollListItemResponse>>>()

    /**
     * Collectors are started before the load calls, so repository data that is already cached or
     * fetched later is mirrored into uiState; the load calls only fetch when nothing is cached.
     */
    init { observeSellerInfo()
        loadAgentInfoIfNeeded()
        loadPayrollMethods()
        observeAgentLevels()
        loadAgentLevelsIfNeeded()
        viewModelScope.launch {
            // Only text that rests for 500 ms gets through, so typing "A" then "AB" within that
            // window yields just "AB"; blank or whitespace-only text becomes null, which means no
            // order-number filter.
            @OptIn(FlowPreview::class)
            _searchQueryFlow
                .debounce(500L)
                .distinctUntilChanged()
                .collect { query ->
                    val trimmed = query.takeIf { it.isNotBlank() }
                    // Skips the write when the effective filter is unchanged, for example after
                    // clearing "  " to "", where both trim to null.
                    if (_orderNoFlow.value != trimmed) {
                        _orderNoFlow.value = trimmed
                        _uiState.update { it.copy(orderNo = trimmed) }
                    }
                }
        }

        // Runs for the whole ViewModel lifetime, independent of any data load.
        startCountdownTicker()
    }

    /**
     * Init only refetches data that is missing, while Refresh always refetches agent info,
     * ignoring the cache.
     */
    fun onIntent(intent: PayrollEvent) {
        when (intent) {
            is PayrollEvent.Init -> {
                loadAgentInfoIfNeeded()
                loadPayrollMethods()
            }
            is PayrollEvent.Refresh -> getAgentInfo()
            is PayrollEvent.SearchQueryChanged -> updateSearchQuery(intent.query)
            is PayrollEvent.TabSelected -> selectTab(intent.index)
            is PayrollEvent.OrderClicked -> setSelectedOrderId(intent.orderId)
            is PayrollEvent.DismissOrderDetail -> setSelectedOrderId(null)
            is PayrollEvent.OrderUpdated -> updateOrderInList(intent.order)
            is PayrollEvent.AbandonClicked -> setOrderToAbandon(intent.order)
            is PayrollEvent.DismissRejectReason -> setOrderToAbandon(null)
            is PayrollEvent.ConfirmReject -> confirmReject(intent.rejectId)
            is PayrollEvent.ShowLevelDialog -> setShowLevelDialog(true)
            is PayrollEvent.DismissLevelDialog -> setShowLevelDialog(false)
            is PayrollEvent.ShowTimeFilter -> setShowTimeFilter(true)
            is PayrollEvent.DismissTimeFilter -> setShowTimeFilter(false)
            is PayrollEvent.FiltersConfirmed -> confirmFilters(intent.dateRange)
        }
    }

    /**
     * 获取代付代理信息
     */
    private fun getAgentInfo() {
        // isLoading is cleared on every outcome; a call that completes but reports !isSuccess
        // shows the server message instead of failing.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Child coroutine lets the level request run alongside the info request without
            // delaying the isLoading reset; its return value is discarded here.
            launch {
                agentRepository.getAgentLevels(AgentType.PAYROLL)
            }

            // 获取代理统计信息
            agentRepository.getAgentInfo(AgentType.PAYROLL)
                .onSuccess { response ->
                    _uiState.update { it.copy(isLoading = false) }
                    if (!response.isSuccess) showTips(response.message)
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false) }
                    showTips(error.message)
                }
        }
    }
    /**
     * Drops every cached per-tab flow, so the next getPagingDataForTab call builds a new pager;
     * flows already handed out are not cancelled by this.
     */
    private fun refreshPagingData() {
        pagingDataFlows.clear()
    }
    /**
     * 仅当缓存中没有代付代理信息时才从服务器加载
     */
    private fun loadAgentInfoIfNeeded() {
        // Reads the current value of the repository's info flow; only null triggers a network
        // request.
        if (agentRepository.getAgentInfoFlow(AgentType.PAYROLL).value == null) {
            getAgentInfo()
        }
    }

    private fun loadAgentLevelsIfNeeded() {
        viewModelScope.launch {
            agentRepository.loadAgentLevelsIfNeeded(AgentType.PAYROLL)
        }
    }

    /**
     * 仅当缓存中没有代付方式信息时才从服务器加载
     */
    private fun loadPayrollMethods() {
        // payrollMethods stays null after a failed load, so a later Init retries the request.
        if (_uiState.value.payrollMethods == null) {
            loadPayrollMethodsForce()
        }
    }

    /**
     * 从服务器加载代付方式列表
     */
    private fun loadPayrollMethodsForce() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMethods = true) }

            agentRepository.getPayrollMethods()
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        val methods = response.data
                        val tabs = methods.tabs
                        // 默认选中第一个 tab（默认代付方式）
                        val defaultKey = tabs.firstOrNull()?.key?.takeIf { it.isNotBlank() }
                        _uiState.update {
                            it.copy(
                                isLoadingMethods = false,
                                payrollMethods = methods,
                                tabs = tabs,
                                tabTitles = tabs.map { t -> t.title },
                                selectedTabKey = it.selectedTabKey ?: defaultKey
                            )
                        }
                    } else {
                        _uiState.update { it.copy(isLoadingMethods = false) }
                        showTips(response.message)
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoadingMethods = false) }
                    showTips(error.message)
                }
        }
    }

    /**
     * 监听代付代理层级配置
     */
    private fun observeAgentLevels() {
        viewModelScope.launch {
            agentRepository.getAgentLevelsFlow(AgentType.PAYROLL).collect { levelInfo ->
                _uiState.update { it.copy(levelInfo = levelInfo) }
            }
        }
    }

    /**
     * 监听代付代理信息变化
     */
    private fun observeSellerInfo() {
        viewModelScope.launch {
            agentRepository.getAgentInfoFlow(AgentType.PAYROLL).collect { sellerInfo ->
                _uiState.update { it.copy(payrollInfo = sellerInfo) }
            }
        }
    }

    /**
     * 选择 Tab（按索引取 tab 的 key，供 API 筛选用）
     */
    private fun selectTab(index: Int) {
        // An out-of-range index or blank key gives null, which selects the "all" list rather than
        // throwing.
        val key = _uiState.value.tabs.getOrNull(index)?.key?.takeIf { it.isNotBlank() }
        _uiState.update { it.copy(selectedTabKey = key) }
    }

    /**
     * 点击订单查看详情
     */
    private fun setSelectedOrderId(orderId: String?) {
        _uiState.update { it.copy(selectedOrderId = orderId) }
    }

    /**
     * 订单更新回调：在本地记录已更新的列表项
     */
    private fun updateOrderInList(updatedOrder: PayrollListItemResponse) {
        // The map is keyed by orderId, so a newer update for the same order replaces the older
        // one; the paged data itself is not changed, and the UI is expected to overlay these
        // entries.
        _uiState.update {
            it.copy(updatedOrders = it.updatedOrders + (updatedOrder.orderId to updatedOrder))
        }
    }

    private fun updateSearchQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        // The raw text goes into uiState at once so the input field is responsive, while the flow
        // value enters the debounced pipeline in init.
        _searchQueryFlow.value = query
    }

    // ==================== 层级弹窗 ====================

    private fun setShowLevelDialog(visible: Boolean) {
        _uiState.update { it.copy(showLevelDialog = visible) }
    }

    // ==================== 时间筛选 ====================

    private fun setShowTimeFilter(visible: Boolean) {
        _uiState.update { it.copy(showTimeFilter = visible) }
    }

    /**
     * 确认时间筛选：全部日期时不限起止日期，否则使用指定日期 → 驱动 Paging Flow
     */
    private fun confirmFilters(dateRange: DateRange) {
        // An "all dates" selection sends no bounds at all, whatever dates the range object holds.
        val businessStart = if (dateRange.isAll) null else dateRange.startDate
        val businessEnd = if (dateRange.isAll) null else dateRange.endDate
        updateFilters(
            startDate = businessStart,
            endDate = businessEnd,
            displayText = dateRange.displayText
        )
        setShowTimeFilter(false)
    }

    /**
     * 更新时间筛选参数并触发分页数据刷新
     */
    private fun updateFilters(
        startDate: String? = null,
        endDate: String? = null,
        displayText: String = ""
    ) {
        val currentStart = _startDateFlow.value
        val currentEnd = _endDateFlow.value
        // Same range as before: only the label changes, and the filter flows are left alone so the
        // list is not reloaded.
        if (currentStart == startDate && currentEnd == endDate) {
            _uiState.update { it.copy(dateRangeDisplayText = displayText) }
            return
        }
        _uiState.update {
            it.copy(
                startDate = startDate,
                endDate = endDate,
                dateRangeDisplayText = displayText
            )
        }
        // Each assignment emits separately into the paging combine.
        _startDateFlow.value = startDate
        _endDateFlow.value = endDate
    }


    // ==================== 放弃订单 ====================

    private fun setOrderToAbandon(order: PayrollListItemResponse?) {
        _uiState.update { it.copy(orderToAbandon = order) }
    }

    /**
     * 放弃订单（调用 payroll_reject 接口）
     * @param rejectId 驳回方式ID
     */
    private fun confirmReject(rejectId: String) {
        // Does nothing if no order is waiting for confirmation.
        val order = _uiState.value.orderToAbandon ?: return
        rejectOrder(order.orderId, rejectId)
    }

    private fun rejectOrder(orderId: String, rejectId: String) {
        // The flag is set synchronously before launch, so a second tap is rejected even before the
        // coroutine starts; finally clears it on success, failure or cancellation.
        if (isSubmittingReject) return
        // Reject option keys are compared as strings; an unknown rejectId leaves rejectOption
        // null, so needRemove is false and the detail-refresh path is taken.
        val rejectOption = _uiState.value.payrollMethods?.rejectList
            ?.find { it.key.toString() == rejectId }
        // removeOrder == 1 marks options after which the order should disappear from the list.
        val needRemove = rejectOption?.removeOrder == 1

        isSubmittingReject = true
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isRejecting = true) }

                agentRepository.payrollReject(orderId, rejectId)
                    .onSuccess {
                        if (needRemove) {
                            removeOrderFromList(orderId)
                            showToast(R.string.operation_success)
                        } else {
                            // Otherwise the order's fresh detail is fetched and converted into a
                            // list item; an unusable response or a failure falls back to clearing
                            // the paging cache.
                            agentRepository.getPayrollDetail(orderId)
                                .onSuccess { detailResp ->
                                    if (detailResp.isSuccess && detailResp.data != null) {
                                        updateOrderInList(detailResp.data.toPayrollListItemResponse())
                                    } else {
                                        refreshPagingData()
                                    }
                                }
                                .onFailure {
                                    refreshPagingData()
                                }
                        }
                        // The abandon dialog is closed and isRejecting is cleared on both the
                        // success and failure branches.
                        _uiState.update {
                            it.copy(
                                isRejecting = false,
                                orderToAbandon = null
                            )
                        }
                    }
                    .onFailure { error ->
                        _uiState.update {
                            it.copy(
                                isRejecting = false,
                                orderToAbandon = null
                            )
                        }
                        showTips(error.message)
                    }
            } finally {
                isSubmittingReject = false
            }
        }
    }

    /**
     * 从列表中移除订单（当 remove_order=1 时）
     */
    private fun removeOrderFromList(orderId: String) {
        // Ids accumulate in a set, so removing the same order twice has no extra effect; the UI
        // filters these ids out.
        _uiState.update { it.copy(removedOrderIds = it.removedOrderIds + orderId) }
    }

    /** 倒计时心跳：每秒递增一次计数 */
    private fun startCountdownTicker() {
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled, which interrupts delay.
            while (true) {
                delay(1000L)
                _uiState.update { it.copy(countdownTicker = it.countdownTicker + 1) }
            }
        }
    }

    // ==================== Paging 3 ====================

    /** 每个 tab key + 搜索条件 + 时间筛选组合生成独立的缓存 Flow */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getPagingDataForTab(tabKey: String?): Flow<PagingData<PayrollListItemResponse>> {
        // A null or blank tab key is cached under "all" and queried with status = null.
        val normalizedTab = tabKey?.takeIf { it.isNotBlank() }
        val tabId = normalizedTab ?: "all"
        // One flow is cached per tab, but all tabs share the same filter flows, so a filter change
        // rebuilds the pager in every cached tab flow.
        return pagingDataFlows.getOrPut(tabId) {
            // Any change to order number or dates creates a new pager, and flatMapLatest drops the
            // old one; e.g. tab "1" with search "123" and no dates calls
            // getPayrollListPager(status = "1", keyword = "123", startDate = null, endDate =
            // null). cachedIn keeps the loaded pages across UI recollection.
            combine(
                _orderNoFlow,
                _startDateFlow,
                _endDateFlow
            ) { orderNo, startDate, endDate ->
                agentRepository.getPayrollListPager(
                    status = normalizedTab,
                    keyword = orderNo,
                    startDate = startDate,
                    endDate = endDate
                )
            }.flatMapLatest { it }

                .cachedIn(viewModelScope)
        }
    }

}
