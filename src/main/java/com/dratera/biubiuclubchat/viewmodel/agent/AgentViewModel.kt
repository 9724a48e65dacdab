/*
 * Drives the payroll record screen with two separate streams: one PayrollRecordUiState flow for
 * non-paged UI state, and a paged list of completed payroll records driven by a date-filter flow.
 * Each DateRange pushed into dateFilterFlow makes flatMapLatest drop the previous pager and
 * request a new one from AgentRepository, and cachedIn keeps the paging data in viewModelScope.
 * Agent info for AgentType.PAYROLL is copied from the repository's flow into the UI state, and a
 * network refresh runs at start-up if that flow still holds null. The screen sends all its events
 * through onIntent.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.components.DateRange

/**
 * 发薪记录ViewModel
 * 负责管理发薪记录页面的状态和数据操作
 * 关键：分页数据流与非分页状态完全分离
 */
@HiltViewModel
class AgentViewModel @Inject constructor(
    private val agentRepository: AgentRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {
    
    // ==================== 纯UI状态（非分页数据）====================
    private val _uiState = MutableStateFlow(PayrollRecordUiState())
    val uiState: StateFlow<PayrollRecordUiState> = _uiState.asStateFlow()
    
    // ==================== 流水记录分页逻辑（筛选参数变化时重新创建Pager）====================
    // 发薪记录只查询已完成状态
    private val dateFilterFlow = MutableStateFlow<DateRange?>(null)
    /**
     * flatMapLatest cancels the paging flow of the previous filter, so only the newest date range
     * ever feeds the list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val payrollRecordPager = dateFilterFlow
        .flatMapLatest { dateFilter ->
            // 开始时间为空时使用默认的最近时间范围
            // 否则使用选择的时间范围
            val (startStr, endStr) = if (dateFilter?.startDate?.isEmpty() == true) {
                // Only a non-null range with an empty startDate takes this branch and uses the
                // recent-months range from DateUtils.
                DateUtils.getLastMonthsRange()
            } else {
                // A null filter also lands here, because the null-safe check above yields false,
                // so the repository receives two empty strings.
                dateFilter?.startDate.orEmpty() to dateFilter?.endDate.orEmpty()
            }
            // 查询已完成状态
            agentRepository.getPayrollListPager(
                status = WithdrawStatus.COMPLETE.value.toString(), // 已完成状态
                startDate = startStr,
                endDate = endStr
            )
        }.cachedIn(viewModelScope)
    
    init {
        // 默认时间范围
        val (start, end) = DateUtils.getLastMonthsRange()
        val startDay = DateUtils.simplifyDate(start)
        val endDay = DateUtils.simplifyDate(end)
        // The first argument is the label shown in the UI, and the two empty strings send the
        // pager to the default-range branch above.
        val defaultTimeRange = DateRange("$startDay~$endDay (GMT+8)", "", "")
        
        // The UI state is set before the filter flow, so the shown range and the queried range
        // start out the same.
        _uiState.update { it.copy(selectedDateRange = defaultTimeRange) }
        // 使用默认时间范围触发初始查询
        dateFilterFlow.value = defaultTimeRange
        
        // 监听代理商信息变化
        observeAgentInfo()
        
        // 如果代理商信息为空，主动刷新
        loadAgentInfoIfNeeded()
    }

    /**
     * 如果代理商信息为空，触发刷新获取数据
     */
    private fun loadAgentInfoIfNeeded() {
        // This reads the flow's current value once, without waiting; the collector started just
        // before keeps listening for later changes.
        val currentInfo = agentRepository.getAgentInfoFlow(AgentType.PAYROLL).value
        if (currentInfo == null) {
            refreshAgentInfo()
        }
    }

    /**
     * 监听代理商信息变化
     */
    private fun observeAgentInfo() {
        viewModelScope.launch {
            agentRepository.getAgentInfoFlow(AgentType.PAYROLL).collect { response ->
                _uiState.update { it.copy(agentInfo = response) }
            }
        }
    }

    // ==================== 状态管理方法 ====================
    
    /**
     * 刷新代理商信息
     */
    private fun refreshAgentInfo() {
        // The flag is set inside the launched coroutine, and this check skips a refresh while an
        // earlier one is still running.
        if (_uiState.value.isCardRefreshing) return
        
        viewModelScope.launch {
            _uiState.update { it.copy(isCardRefreshing = true) }
            
            // Every outcome clears isCardRefreshing; this method never writes agentInfo, which
            // changes only through the collector in observeAgentInfo.
            agentRepository.getAgentInfo(AgentType.PAYROLL).onSuccess { response ->
                if (response.isSuccess) {
                    _uiState.update { it.copy(isCardRefreshing = false) }
                } else {
                    _uiState.update { it.copy(isCardRefreshing = false) }
                    // A call that completes with isSuccess false shows the response's message as a
                    // tip.
                    showTips(response.message)
                }
            }.onFailure { error ->
                _uiState.update { it.copy(isCardRefreshing = false) }
                // The exception's message can be null.
                showTips(error.message)
            }
        }
    }
    
    /**
     * 更新时间筛选（同时关闭时间选择弹窗）并触发新的分页查询
     */
    private fun selectDateRange(dateRange: DateRange) {
        // Choosing a range also closes the time-picker dialog in the same state update.
        _uiState.update { it.copy(selectedDateRange = dateRange, showTimeFilter = false) }
        // StateFlow ignores a value equal to the current one, so selecting the same range again
        // starts no new query.
        dateFilterFlow.value = dateRange
    }
    
    /**
     * 设置选中的订单ID（仅UI状态，不影响分页）
     */
    private fun setSelectedOrderId(orderId: String?) {
        _uiState.update { it.copy(selectedOrderId = orderId) }
    }

    /**
     * 设置时间选择弹窗的显示状态
     */
    private fun setShowTimeFilter(show: Boolean) {
        _uiState.update { it.copy(showTimeFilter = show) }
    }

    // ==================== Intent分发器 ====================
    
    /**
     * 处理用户意图
     */
    fun onIntent(intent: PayrollIntent) {
        // Refresh reloads only the agent info card; the paged list reloads only when the date
        // filter changes.
        when (intent) {
            is PayrollIntent.Refresh -> refreshAgentInfo()
            is PayrollIntent.SelectDateRange -> selectDateRange(intent.range)
            is PayrollIntent.SelectOrderId -> setSelectedOrderId(intent.orderId)
            is PayrollIntent.ClearOrderId -> setSelectedOrderId(null)
            is PayrollIntent.ShowTimeFilter -> setShowTimeFilter(true)
            is PayrollIntent.HideTimeFilter -> setShowTimeFilter(false)
        }
    }
}
