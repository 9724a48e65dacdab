package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import ui.components.DateRange

/**
 * 提现记录 ViewModel
 * MVI 模式 - 使用 Intent 统一 UI 交互
 * 带缓存优化 - 标签切换时缓存分页数据
 */
@HiltViewModel
class WithdrawRecordViewModel @Inject constructor(
    private val userRepository: UserWalletRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(WithdrawRecordUiState())
    val uiState: StateFlow<WithdrawRecordUiState> = _uiState.asStateFlow()

    // 处理一次性副作用的 Channel
    private val _uiEffect = Channel<WithdrawRecordUiEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to only one collector; the buffer lets send return without
     * waiting for a collector until it fills.
     */
    val uiEffect: Flow<WithdrawRecordUiEffect> = _uiEffect.receiveAsFlow()

    // 内部 StateFlow 用于触发查询 - 不暴露为公共 StateFlow
    private val startTime = MutableStateFlow<String?>(null)
    private val endTime = MutableStateFlow<String?>(null)
    // Bumped by refreshRecordList, so every cached pager starts a new paging source.
    private val refreshTrigger = MutableStateFlow(0)

    // 缓存每个标签的 PagingData Flow - 切换标签时不会重新加载
    private val pagingDataFlows = mutableMapOf<String, Flow<PagingData<WithdrawRecordResponse>>>()

    /**
     * 内部更新查询参数
     */
    private fun updateFiltersInternal(
        startTime: String? = null,
        endTime: String? = null
    ) {
        // Skips the writes when nothing changed, so no new pager is built for the same range.
        if (this.startTime.value == startTime && this.endTime.value == endTime) {
            return
        }
        // The two writes are separate, so combine may briefly see the new start with the old end;
        // transformLatest cancels that pager.
        this.startTime.value = startTime
        this.endTime.value = endTime
    }

    /**
     * Intent 处理器 - 所有 UI 交互的单一入口点
     */
    fun dispatch(intent: WithdrawRecordIntent) {
        when (intent) {
            is WithdrawRecordIntent.ChangeTab -> {
                // 标签切换不会重新加载 - 使用缓存的 Flow
                _uiState.update { it.copy(selectedWithdrawType = intent.type) }
            }
            is WithdrawRecordIntent.UpdateDateRange -> {
                _uiState.update { it.copy(dateRange = intent.dateRange, showDatePicker = false) }
                val dateRange = intent.dateRange
                // All dates sends empty strings, not null, to the repository.
                updateFiltersInternal(
                    startTime = if (dateRange.isAll) "" else dateRange.getStartOfDay(),
                    endTime = if (dateRange.isAll) "" else dateRange.getEndOfDay()
                )
            }
            is WithdrawRecordIntent.ToggleDatePicker -> {
                _uiState.update { it.copy(showDatePicker = intent.show) }
            }
            is WithdrawRecordIntent.SelectRecord -> {
                _uiState.update { it.copy(selectedRecord = intent.record) }
            }
            is WithdrawRecordIntent.UpdateOrder -> {
                // A new map is built so the state compares unequal and StateFlow emits; mutating
                // the old map would not be seen. Duplicate ids keep the latest record.
                _uiState.update { state ->
                    val updatedOrders = state.updatedRecords.toMutableMap()
                    updatedOrders[intent.orderId] = intent.record
                    state.copy(updatedRecords = updatedOrders)
                }
            }
            WithdrawRecordIntent.ConfirmAction -> {
                // send suspends, so it runs in a coroutine.
                viewModelScope.launch {
                    _uiEffect.send(WithdrawRecordUiEffect.NavigateBack)
                }
            }
        }
    }

    /**
     * 获取给定提现类型的 PagingData
     * 每个标签的数据都被缓存
     *
     * 基于内部查询参数 (startTime, endTime)，使用 userRepository 创建 PagingSource
     *
     * **缓存优化：** withdrawType 转换为 apiValue 字符串作为 key
     */
    fun recordPagingFlow(
        withdrawType: AccountType
    ): Flow<PagingData<WithdrawRecordResponse>> {
        val apiValue = withdrawType.toApiValue()
        // One flow per type, built once and kept for the ViewModel's life. Date changes reach it
        // through startTime and endTime, and transformLatest drops the previous pager.
        return pagingDataFlows.getOrPut(apiValue) {
            // combine 内部的两个 StateFlow 以创建查询条件
            combine(
                startTime,
                endTime,
                refreshTrigger
            ) { startTimeValue, endTimeValue, _ ->
                @Suppress("UNCHECKED_CAST")
                (userRepository.getWithdrawRecordsPager(
                    apiValue,
                    startTimeValue,
                    endTimeValue
                ) as Flow<PagingData<WithdrawRecordResponse>>)
            }
                .transformLatest { pagingDataFlow ->
                    // 将内部 Flow 的所有数据发射到外部 Flow
                    emitAll(pagingDataFlow)
                }
                .cachedIn(viewModelScope)
        }
    }

    /**
     * Patches the stored copy of an order (or the opened record, when no copy is stored yet) with
     * the status the detail sheet reported.
     */
    fun onRecordUpdated(orderId: String, status: Int, withdrawStatus: WithdrawStatus?) {
        _uiState.update { state ->
            val base = state.updatedRecords[orderId]
                ?: state.selectedRecord?.takeIf { it.orderId == orderId }
                ?: return@update state
            val patched = base.copy(status = status, statusText = withdrawStatus?.text ?: base.statusText)
            state.copy(updatedRecords = state.updatedRecords + (orderId to patched))
        }
    }

    /**
     * Reloads the record lists of every tab with the current date filter.
     */
    fun refreshRecordList() {
        refreshTrigger.value += 1
    }

    /**
     * 初始化日期范围为默认值
     */
    fun initDateRange(defaultRange: DateRange) {
        // Only a null range is filled, so a range already chosen is kept. The query filters follow
        // the range filled here.
        if (_uiState.value.dateRange == null) {
            _uiState.update { it.copy(dateRange = defaultRange) }
            updateFiltersInternal(
                startTime = if (defaultRange.isAll) "" else defaultRange.getStartOfDay(),
                endTime = if (defaultRange.isAll) "" else defaultRange.getEndOfDay()
            )
        }
    }
}
