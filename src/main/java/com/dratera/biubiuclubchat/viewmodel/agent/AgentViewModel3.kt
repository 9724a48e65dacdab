package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import ui.components.DateRange

/**
 * Seller record ViewModel: manages the tab and date picker state
 * and the recharge and transfer record PagingData streams.
 *
 * Responsibilities:
 * - Managing recharge/transfer list data
 * - Providing reactive PagingData streams driven by the selected date range
 */
@HiltViewModel
class AgentViewModel3 @Inject constructor(
    private val agentRepository: AgentRepository
) : ViewModel() {

    // UI state
    private val _uiState = MutableStateFlow(SellerRecordUiState())
    val uiState: StateFlow<SellerRecordUiState> = _uiState.asStateFlow()

    // Filter conditions: date range filters driving the paging queries
    private val rechargeFilter = MutableStateFlow<DateRange?>(null)
    private val transferFilter = MutableStateFlow<DateRange?>(null)

    /**
     * transformLatest cancels the previous pager when the filter changes, and cachedIn keeps
     * loaded pages for the life of viewModelScope. A null filter does not take the default branch;
     * it queries with empty start and end.
     */
    val chargePagingData = rechargeFilter
        .transformLatest { dateRange ->
            // Calculate actual query time range
            val (start, end) = if (dateRange?.startDate?.isEmpty() == true) {
                // Default range
                DateUtils.getLastMonthsRange()
            } else {
                // Custom range
                (dateRange?.getStartOfDay() ?: "") to (dateRange?.getEndOfDay() ?: "")
            }

            // Date-only values get the start or end time of day appended
            val startTime = if (start.length == 10) "$start 00:00:00" else start
            // A 10-character "yyyy-MM-dd" value gets the end of day appended, so the whole last
            // day is included.
            val endTime = if (end.length == 10) "$end 23:59:59" else end

            // emitAll keeps forwarding this pager until a new range arrives and cancels it.
            emitAll(agentRepository.getAgentRechargeRecordsPager(startTime, endTime))
        }
        .cachedIn(viewModelScope)

    /**
     * Transfer records PagingData stream, with cachedIn for multi-consumer sharing
     */
    val transferPagingData = transferFilter
        .transformLatest { dateRange ->
            // Calculate actual query time range
            val (start, end) = if (dateRange?.startDate?.isEmpty() == true) {
                // Default range
                DateUtils.getLastMonthsRange()
            } else {
                // Custom range
                (dateRange?.getStartOfDay() ?: "") to (dateRange?.getEndOfDay() ?: "")
            }

            // Date-only values get the start or end time of day appended
            val startTime = if (start.length == 10) "$start 00:00:00" else start
            val endTime = if (end.length == 10) "$end 23:59:59" else end

            emitAll(agentRepository.getAgentTransferRecordsPager(startTime, endTime))
        }
        .cachedIn(viewModelScope)

    /**
     * An empty startDate marks the default range, so the streams ask DateUtils for fresh bounds on
     * each query. The simplified dates feed only the label.
     */
    init {
        // Initial data load: build the default range and sync the filter conditions
        val (startDate, endDate) = DateUtils.getLastMonthsRange()
        val simplifiedStart = DateUtils.simplifyDate(startDate)
        val simplifiedEnd = DateUtils.simplifyDate(endDate)

        val initialDateRange = DateRange(
            displayText = "$simplifiedStart~$simplifiedEnd (GMT+8)",
            startDate = "",  // Empty means the default range
            endDate = ""
        )

        // Update UI state to show default range
        _uiState.update { it.copy(selectedDateRange = initialDateRange) }

        // Sync to filter conditions to trigger the initial queries
        rechargeFilter.value = initialDateRange
        // Both lists always share one range.
        transferFilter.value = initialDateRange
    }

    /**
     * State updates use update(), a compareAndSet retry loop, so concurrent updates are not lost.
     */
    fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    fun showDatePicker() {
        _uiState.update { it.copy(showDatePicker = true) }
    }

    fun hideDatePicker() {
        _uiState.update { it.copy(showDatePicker = false) }
    }

    /**
     * The picker is closed in the same atomic update that sets the range, so no state shows the
     * picker with the new range.
     */
    fun selectDateRange(range: DateRange) {
        _uiState.update {
            it.copy(
                selectedDateRange = range,
                showDatePicker = false
            )
        }

        // Sync to filter conditions to trigger the queries
        rechargeFilter.value = range
        // StateFlow drops a value equal to the current one, so re-selecting an equal range does
        // not reload.
        transferFilter.value = range
    }
}
