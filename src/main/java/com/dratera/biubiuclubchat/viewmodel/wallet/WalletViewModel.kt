/*
 * Combines the repository's wallet data and filter groups with per-record-type filter states,
 * refresh and loading flags and the time-dialog flag into one WalletUiState stream. It also hands
 * out one paged record flow per record type, which restarts whenever that type's filter entry
 * changes. Filters live in a map keyed by WalletRecordType value strings, and the update methods
 * replace that map so both the UI state and the matching pager react. The load methods fetch only
 * what the repository still holds as null, and the refresh methods fetch unconditionally.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterGroup
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.components.DateRange

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val analyticsManager: AnalyticsManager,
    private val languageManager: LocaleSwitchManager
) : ViewModel() {

    /**
     * Only the combine collector in init writes this, so other methods change the input flows
     * instead of setting the state directly.
     */
    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    // 金币和积分都默認7天
    private val filters = MutableStateFlow(
        createDefaultFilterState(7).let { defaultState ->
            mapOf(
                WalletRecordType.COIN.value to defaultState,
                WalletRecordType.POINT.value to defaultState
            )
        }
    )
    /**
     * The showTimeDialog(visible) function shares this name, and inside that function the plain
     * name resolves to this flow.
     */
    private val showTimeDialog = MutableStateFlow(false)

    /**
     * Set by refreshAll, while _isLoading is set by loadAllIfNeeded, and both flow into the
     * combined UI state.
     */
    private val _isRefreshing = MutableStateFlow(false)
    private val _isLoading = MutableStateFlow(false)

    /**
     * Lets getOrPut return the same flow instance for a record type on every call, so the pager
     * and its cachedIn cache are built only once per type.
     */
    private val pagingDataFlows = mutableMapOf<String, Flow<PagingData<WalletRecordResponse>>>()

    // 创建默認筛選状态（最近 days 天範圍）
    private fun createDefaultFilterState(days: Int): WalletFilterState {
        // The times are padded to the start and end of day so that both boundary days are fully
        // included in the query range.
        val (startDate, endDate) = DateUtils.getDateRange(days)
        // dateSelected is true so each pager loads records at once instead of emitting empty
        // paging data.
        return WalletFilterState(
            startTime = "$startDate 00:00:00",
            endTime = "$endDate 23:59:59",
            dateSelected = true, // 默認已選擇日期
            selectedDateRange = DateRange(
                displayText = "${DateUtils.simplifyDate(startDate)} ~ ${DateUtils.simplifyDate(endDate)} (GMT+8)",
                startDate = startDate,
                endDate = endDate
            )
        )
    }

    init {

        // Clears the cached filter groups before fetching them again, so that every language
        // change triggers a new fetch.
        languageManager.languageChangedFlow
            .onEach {
                userRepository.clearWalletFiltersCache()
                userRepository.getWalletRecordFilters()
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // With six sources, combine takes the array form, so values arrive untyped and are
            // cast by index. The order of these flows must match indices 0 to 5. Nothing is
            // emitted until every source has emitted at least once.
            combine(
                userRepository.walletData,
                filters,
                _isRefreshing,
                _isLoading,
                showTimeDialog,
                userRepository.walletFilters
            ) { values ->
                val data = values[0] as? WalletResponse
                @Suppress("UNCHECKED_CAST")
                val filterStates = values[1] as Map<String, WalletFilterState>
                val isRefreshing = values[2] as Boolean
                val isLoading = values[3] as Boolean
                val showDialog = values[4] as Boolean
                @Suppress("UNCHECKED_CAST")
                val walletFilters = values[5] as? List<WalletFilterGroup>

                // 確保金币和积分的filter状态都存在
                val coinState = filterStates[WalletRecordType.COIN.value] ?: WalletFilterState()
                val pointState = filterStates[WalletRecordType.POINT.value] ?: WalletFilterState()

                // The switch flags are true only when the value is exactly 1, so missing data
                // yields counts of 0 and both switches off.
                WalletUiState(
                    coinCount = data?.coinCount ?: 0,
                    pointCount = data?.pointCount ?: 0,
                    pointDollar = data?.pointDollar,
                    pointSwitch = data?.pointSwitch == 1,
                    withdrawSwitch = data?.withdrawSwitch == 1,
                    coinFilterState = coinState,
                    pointFilterState = pointState,
                    isRefreshing = isRefreshing,
                    isLoading = isLoading,
                    showTimeDialog = showDialog,
                    walletFilterGroups = walletFilters ?: emptyList()
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    /**
     * Each pager follows only its own map entry. distinctUntilChanged stops edits to the other
     * type's filter from restarting it. flatMapLatest cancels the old pager when the entry
     * changes, and cachedIn keeps loaded pages for new collectors until the view model is cleared.
     */
    fun getPagingDataForRecordType(recordType: String): Flow<PagingData<WalletRecordResponse>> {
        return pagingDataFlows.getOrPut(recordType) {
            filters
                .map { it[recordType] ?: WalletFilterState() }
                .distinctUntilChanged()
                .flatMapLatest { filterState ->
                    // 未選擇日期時返回空數據
                    if (!filterState.dateSelected) {
                        flowOf(PagingData.empty())
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (userRepository.getWalletRecordsPager(
                            recordType,
                            filterState.filter,
                            filterState.startTime,
                            filterState.endTime
                        ) as Flow<PagingData<WalletRecordResponse>>)
                    }
                }
                .cachedIn(viewModelScope)
        }
    }

    /**
     * For example, if wallet data is present but the point config is null, the point config is
     * fetched, and the filter groups are fetched if they are also null. coroutineScope waits for
     * all children, so the loading flag clears only after the last fetch. The finally block clears
     * it even on failure or cancellation.
     */
    fun loadAllIfNeeded() {
        val hasWalletData = userRepository.walletData.value != null
        val hasPointConfig = userRepository.pointConfig.value != null

        if (!hasWalletData || !hasPointConfig) {
            viewModelScope.launch {
                _isLoading.value = true
                try {
                    coroutineScope {
                        launch {
                            // Each fetch checks its own value again because the outer check only
                            // tells whether any of the values is missing.
                            if (userRepository.walletData.value == null) {
                                userRepository.getMyWallet()
                            }
                        }

                        launch {
                            if (userRepository.pointConfig.value == null) {
                                userRepository.getPointConfig()
                            }
                        }

                        launch {
                            if (userRepository.walletFilters.value == null) {
                                userRepository.getWalletRecordFilters()
                            }
                        }
                    }

                } finally {
                    _isLoading.value = false
                }
            }
        } else {
            // When wallet data and point config already exist, missing filter groups are fetched
            // without raising the loading flag.
            _isLoading.value = false // 确保loading状态重置
            // 确保筛选类型加载
            if (userRepository.walletFilters.value == null) {
                viewModelScope.launch {
                    userRepository.getWalletRecordFilters()
                }
            }
        }
    }

    /**
     * Fetches only missing wallet data and sets no loading flag.
     */
    fun loadIfNeeded() {
        if (userRepository.walletData.value == null) {
            viewModelScope.launch {
                userRepository.getMyWallet()
            }
        }
    }

    /**
     * Fetches all three in parallel even when they are already loaded. If one child throws,
     * coroutineScope cancels the others and rethrows, and the finally block still clears the
     * refreshing flag.
     */
    fun refreshAll() {
        viewModelScope.launch {
            _isRefreshing.value = true
            try {
                // 并行刷新所有数據
                coroutineScope {
                    launch { userRepository.getMyWallet() }
                    launch { userRepository.getPointConfig() }
                    launch { userRepository.getWalletRecordFilters() }
                }
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * Fetches the point config only while it is still null.
     */
    fun loadPointConfig() {
        if (userRepository.pointConfig.value == null) {
            viewModelScope.launch {
                userRepository.getPointConfig()
            }
        }
    }

    /**
     * Always fetches the point config again, unlike loadPointConfig.
     */
    fun refreshPointConfig() {
        viewModelScope.launch {
            userRepository.getPointConfig()
        }
    }

    // 控制時間選擇弹窗的显示
    fun showTimeDialog(visible: Boolean) {
        showTimeDialog.value = visible
    }

    /**
     * Choosing "all" maps to the last 7 days rather than an unbounded range. An empty start or end
     * date gives an empty time string. Assigning a new map makes filters emit, which restarts this
     * type's pager.
     */
    fun updateDateRange(recordType: String, dateRange: DateRange) {
        val currentFilters = filters.value.toMutableMap()
        val currentState = currentFilters[recordType] ?: WalletFilterState()

        val (startDate, endDate) = if (dateRange.isAll) {
            DateUtils.getDateRange(7)
        } else {
            Pair(dateRange.startDate, dateRange.endDate)
        }

        val displayText = if (dateRange.isAll) {
            "${DateUtils.simplifyDate(startDate)} ~ ${DateUtils.simplifyDate(endDate)} (GMT+8)"
        } else {
            // Custom ranges keep their own display text, shortened by DateUtils, while "all"
            // builds the text from the computed 7-day dates.
            DateUtils.simplifyDisplayRangeText(dateRange.displayText)
        }

        val startTime = if (startDate.isEmpty()) "" else "$startDate 00:00:00"
        val endTime = if (endDate.isEmpty()) "" else "$endDate 23:59:59"

        currentFilters[recordType] = currentState.copy(
            startTime = startTime,
            endTime = endTime,
            dateSelected = true,
            selectedDateRange = dateRange.copy(displayText = displayText)
        )

        filters.value = currentFilters
    }

    /**
     * Null arguments keep the current values. For example, updateFilters(type, filter = "x")
     * changes only the filter and leaves dateSelected and the times as they were.
     */
    fun updateFilters(
        recordType: String,
        filter: String? = null,
        startTime: String? = null,
        endTime: String? = null
    ) {
        val currentFilters = filters.value.toMutableMap()
        val currentState = currentFilters[recordType] ?: WalletFilterState()

        val newStartTime = startTime ?: currentState.startTime
        val newEndTime = endTime ?: currentState.endTime

        currentFilters[recordType] = currentState.copy(
            filter = filter ?: currentState.filter,
            startTime = newStartTime,
            endTime = newEndTime,
            // 只有當startTime或endTime被主動修改時才设置dateSelected=true
            dateSelected = if (startTime != null || endTime != null) {
                // 当有任何时間参數被提供時，就设置为已选择
                true
            } else {
                // 否则保持原有状态
                currentState.dateSelected
            }
        )

        filters.value = currentFilters
    }

    /**
     * Fetches only the wallet data and does not set the refreshing flag, unlike refreshAll.
     */
    fun refresh() {
        viewModelScope.launch {
            userRepository.getMyWallet()
        }
    }

}
