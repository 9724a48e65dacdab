/*
 * Keeps each wallet-history tab's filter choices in one StateFlow keyed by record type, and turns
 * each tab's slice of that state into a cached paging stream. The init block reads the wallet
 * switches once to pick the tabs and gives each tab a 30-day default filter. onIntent rewrites a
 * tab's entry in filterMap and then drops that tab's cached flow, so the next
 * getPagingDataForRecordType call builds a fresh pager. Category options come from the
 * repository's dynamic filters when present, otherwise from built-in lists.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.WalletRecordFilter
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterOption
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.DateRange
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.*
import javax.inject.Inject

/**
 * The repository supplies the wallet switches, the dynamic filter lists and the history pager used
 * below.
 */
@HiltViewModel
class WalletHistoryViewModel @Inject constructor(
    private val userRepository: UserWalletRepository
) : ViewModel() {

    // UI 层单一状态源
    private val _uiState = MutableStateFlow(WalletHistoryUiState())
    val uiState: StateFlow<WalletHistoryUiState> = _uiState.asStateFlow()

    // Paging 缓存流：recordType -> Flow<PagingData>
    private val pagingDataFlows: MutableMap<String, Flow<PagingData<Any>>> = mutableMapOf()

    /**
     * walletData is read once, so a pointSwitch that changes after construction does not add or
     * remove tabs.
     */
    init {
        // 钱包开关从 repository 同步获取，初始化动态 Tabs
        val walletData = userRepository.walletData.value
        val tabs = mutableListOf<WalletRecordType>()
        tabs.add(WalletRecordType.COIN) // 金币始终可见
        // A null walletData, a null pointSwitch or any value other than 1 leaves only the COIN
        // tab.
        val showPoint = walletData?.pointSwitch == 1
        if (showPoint) {
            tabs.add(WalletRecordType.POINT)
        }
        val tabsList = tabs.toList()
        // 初始化 filterMap 和 initialTabs
        _uiState.update { current ->
            val defaultState = createDefaultFilterState(30)
            current.copy(
                initialTabs = tabsList,
                filterMap = tabsList.associate { tab -> tab.value to defaultState }
            )
        }
    }

    // ==================== 创建默认筛选状态 ====================

    private fun createDefaultFilterState(days: Int): WalletFilterState {
        // The two date strings get times appended so both end days are covered in full, giving for
        // example startTime "<start> 00:00:00" and endTime "<end> 23:59:59".
        val (start, end) = DateUtils.getDateRange(days)
        return WalletFilterState(
            selectedDateRange = DateRange(
                displayText = DateUtils.simplifyDate(start) + " ~ " + DateUtils.simplifyDate(end) + " (GMT+8)",
                startDate = start,
                endDate = end,
                isAll = true
            ),
            startTime = "$start 00:00:00",
            endTime = "$end 23:59:59",
            dateSelected = true
        )
    }

    // ==================== 获取分类选项（优先使用 repository 动态数据）====================

    fun getCategoryOptionsForType(recordType: String): List<WalletFilterOption> {
        // This is read on every call, so the latest repository value is used rather than a
        // snapshot from init.
        val walletFilters = userRepository.walletFilters.value
        // 按类型匹配对应的 filters
        val filters: List<WalletFilterOption>? = walletFilters
            ?.firstOrNull { it.key == recordType }
            ?.filters
        // A null or empty dynamic list both fall through to the built-in defaults.
        if (!filters.isNullOrEmpty()) return filters
        // 没有动态配置时，使用枚举派生的静默降级默认值
        val enumType = WalletRecordType.entries.firstOrNull { it.value == recordType } ?: WalletRecordType.COIN
        // In both lists only the ALL entry has its third argument set to true.
        return when (enumType) {
            WalletRecordType.COIN -> listOf(
                WalletFilterOption(WalletRecordFilter.ALL.value, "", true),
                WalletFilterOption(WalletRecordFilter.CONSUME.value, "", false),
                WalletFilterOption(WalletRecordFilter.GAME.value, "", false),
                WalletFilterOption(WalletRecordFilter.TASK.value, "", false),
            )
            WalletRecordType.POINT -> listOf(
                WalletFilterOption(WalletRecordFilter.ALL.value, "", true),
                WalletFilterOption(WalletRecordFilter.RECEIVE_GIFT.value, "", false),
                WalletFilterOption(WalletRecordFilter.TASK_SALARY.value, "", false),
                WalletFilterOption(WalletRecordFilter.LUCKY_GIFT.value, "", false),
            )
        }
    }

    // ==================== 获取 Paging 数据 ====================

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getPagingDataForRecordType(recordType: String): Flow<PagingData<Any>> {
        // The flow is built once per recordType and then reused. Removing the entry makes the next
        // call build and cache a new one. A collector still holding the old flow keeps following
        // _uiState.
        return pagingDataFlows.getOrPut(recordType) {
            // The map step picks only this tab's filter, and a tab with no entry gets a default
            // WalletFilterState. Because of distinctUntilChanged, changes to other tabs or to
            // isShowDateFilter do not restart the pager. flatMapLatest cancels the old pager
            // whenever this tab's filter changes, and cachedIn shares the loaded pages within
            // viewModelScope.
            _uiState
                .map { state -> state.filterMap[recordType] ?: WalletFilterState() }
                .distinctUntilChanged()
                .flatMapLatest { filterState ->
                    if (filterState.dateSelected.not()) return@flatMapLatest flowOf(PagingData.empty())
                    userRepository.getWalletHistoryRecordsPager(
                        recordType,
                        filterState.filter,
                        filterState.startTime,
                        filterState.endTime
                    ) as Flow<PagingData<Any>>
                }
                .cachedIn(viewModelScope)
        }
    }

    // ==================== 事件处理 ====================

    fun onIntent(intent: WalletFilterAction) {
        when (intent) {
            is WalletFilterAction.SelectCategory -> {
                _uiState.update { current ->
                    val state = current.filterMap[intent.recordType] ?: WalletFilterState()
                    val newMap = current.filterMap.toMutableMap().apply {
                        put(intent.recordType, state.copy(selectedCategoryIndex = intent.index, filter = intent.filter))
                    }
                    current.copy(filterMap = newMap)
                }
                // Drop the cached flow so the next request for this tab builds a fresh pager.
                pagingDataFlows.remove(intent.recordType)
            }

            is WalletFilterAction.SelectDateRange -> {
                _uiState.update { current ->
                    val state = current.filterMap[intent.recordType] ?: WalletFilterState()
                    val newMap = current.filterMap.toMutableMap().apply {
                        // "全部"（isAll=true）使用默认30天范围
                        val (start, end) = if (intent.dateRange.isAll) {
                            DateUtils.getDateRange(30)
                        } else {
                            intent.dateRange.startDate to intent.dateRange.endDate
                        }
                        val displayText = if (intent.dateRange.isAll) {
                            DateUtils.simplifyDate(start) + " ~ " + DateUtils.simplifyDate(end) + " (GMT+8)"
                        } else {
                            DateUtils.simplifyDisplayRangeText(intent.dateRange.displayText)
                        }
                        put(intent.recordType, state.copy(
                            selectedDateRange = intent.dateRange.copy(displayText = displayText),
                            startTime = if (start.isEmpty()) "" else "$start 00:00:00",
                            endTime = if (end.isEmpty()) "" else "$end 23:59:59",
                            dateSelected = true
                        ))
                    }
                    current.copy(filterMap = newMap)
                }
                pagingDataFlows.remove(intent.recordType)
            }

            is WalletFilterAction.SetDateFilterVisible -> {
                // Only visibility changes here, so filterMap and the cached paging flows stay as
                // they are.
                _uiState.update { it.copy(isShowDateFilter = intent.visible) }
            }

            WalletFilterAction.ResetFilter -> {
                // Only refreshTrigger changes, and the existing filter selections of every tab are
                // kept.
                _uiState.update { it.copy(refreshTrigger = it.refreshTrigger + 1) }
                // The bumped refreshTrigger leaves every filterMap entry unchanged, so
                // distinctUntilChanged would not restart existing pagers. Clearing the cache
                // forces new ones.
                pagingDataFlows.clear()
            }
        }
    }
}
