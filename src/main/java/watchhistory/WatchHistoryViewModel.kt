/*
 * Loads the watch history page by page from StreamRepository and exposes it as a StateFlow of
 * WatchHistoryUiState. Creating the view model loads page 1, and refresh, retry, loadMore and
 * applyTimeType all go through load. Load records the current time filter and request generation,
 * and it drops any reply that arrives after either one has changed. Each successful page is merged
 * with the items already shown, and groupByDay regroups all of them into sections, newest day
 * first. A failure shows a full error state only when nothing is on screen; otherwise it shows a
 * toast.
 */
package watchhistory

import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.WatchHistoryItem
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class WatchHistoryViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(WatchHistoryUiState())
    val uiState: StateFlow<WatchHistoryUiState> = _uiState.asStateFlow()

    // Bumped on refresh so replies to requests made before it are dropped.
    private var requestGeneration = 0

    init {
        Timber.i("[WatchHistory] 页面打开，默认筛选=${_uiState.value.timeType}")
        load(page = 1)
    }

    private fun load(page: Int) {
        val isFirst = page == 1
        val requestTimeType = _uiState.value.timeType
        val generation = requestGeneration
        // The blocking spinner is shown only for a first page that is not a pull-to-refresh, and
        // only when the list is empty.
        if (isFirst && !_uiState.value.isRefreshing) {
            _uiState.update { it.copy(isLoading = it.sections.isEmpty()) }
        }
        viewModelScope.launch {
            val result = streamRepository.watchHistory(
                page = page,
                pageSize = PAGE_SIZE,
                timeType = requestTimeType.value
            )
            // This drops stale replies. For example, if the user switches filters while a page-1
            // request for the old filter is in flight, the old reply is ignored.
            result.onSuccess { response ->
                if (_uiState.value.timeType != requestTimeType || generation != requestGeneration) return@onSuccess
                val list = response.data?.list.orEmpty()
                val total = response.data?.total ?: 0
                _uiState.update { state ->
                    val merged = if (isFirst) list else state.sections.flatMap { it.items } + list
                    // The shown sections are flattened back into items before the new page is
                    // appended, so every regroup covers the whole list.
                    val sections = groupByDay(merged)
                    // With a total of 45 and pages of 20, page 2 gives 40 < 45, so more pages
                    // remain. Page 3 adds 5, and 45 < 45 is false. An empty page also stops
                    // paging, whatever total says.
                    val hasMore = merged.size < total && list.isNotEmpty()
                    state.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        errorState = null,
                        sections = sections,
                        page = page,
                        hasMore = hasMore
                    )
                }
            }.onFailure { e ->
                if (_uiState.value.timeType != requestTimeType || generation != requestGeneration) return@onFailure
                Timber.e(e, "[WatchHistory] page=$page 拉取失败")
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        isLoadingMore = false,
                        errorState = if (it.sections.isEmpty()) ErrorState.from(e) else null
                    )
                }
                // A toast appears only when content is still on screen; an empty screen shows the
                // full error state instead.
                if (_uiState.value.sections.isNotEmpty()) {
                    showToast(e.message)
                }
            }
        }
    }

    fun retry() {
        _uiState.update { it.copy(errorState = null) }
        load(page = 1)
    }

    fun refresh() {
        // Raising the generation makes every in-flight reply stale, including a pending loadMore,
        // so that reply won't append to the refreshed list.
        requestGeneration++
        _uiState.update { it.copy(isRefreshing = true) }
        load(page = 1)
    }

    fun loadMore() {
        val s = _uiState.value
        // This guard stops page requests from overlapping. It also stops paging once hasMore is
        // false.
        if (s.isLoading || s.isLoadingMore || s.isRefreshing || !s.hasMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        // s.page is the last page that succeeded, because page is updated only on success, so a
        // failed loadMore retries the same next page.
        load(page = s.page + 1)
    }

    private fun groupByDay(items: List<WatchHistoryItem>): List<WatchHistorySection> {
        // Both formats use the app time zone, so each item's day and today/yesterday are computed
        // on the same calendar.
        if (items.isEmpty()) return emptyList()
        val apiFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply {
            timeZone = DateUtils.APP_TIME_ZONE
        }
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply {
            timeZone = DateUtils.APP_TIME_ZONE
        }

        val today = dayFormat.format(nowInAppZone(dayOffset = 0))
        val yesterday = dayFormat.format(nowInAppZone(dayOffset = -1))

        val grouped = LinkedHashMap<String, MutableList<WatchHistoryItem>>()
        // A time that can't be parsed or is null goes into the UNKNOWN_DAY bucket. The
        // LinkedHashMap keeps items in arrival order within each day.
        items.forEach { item ->
            val dayKey = runCatching { apiFormat.parse(item.lastEnterTime)?.time }
                .getOrNull()
                ?.let { dayFormat.format(it) }
                ?: UNKNOWN_DAY.also {
                    Timber.w("[WatchHistory] 无法解析 last_enter_time='${item.lastEnterTime}'")
                }
            grouped.getOrPut(dayKey) { mutableListOf() }.add(item)
        }

        // yyyy-MM-dd keys sort like dates when compared as strings, so descending order puts the
        // newest day first. The unknown bucket is compared as "" and ends up last.
        return grouped.toList()
            .sortedWith(compareByDescending { it.first.takeIf { k -> k != UNKNOWN_DAY } ?: "" })
            .map { (dayKey, dayItems) ->
                val title = when (dayKey) {
                    // Today and Yesterday are matched by exact key. Other dates are labeled with
                    // the month-day part after "yyyy-".
                    today -> SectionLabel.Today
                    yesterday -> SectionLabel.Yesterday
                    else -> SectionLabel.DateLabel(dayKey.substring(5))
                }
                WatchHistorySection(title = title, items = dayItems)
            }
    }

    private fun nowInAppZone(dayOffset: Int): Long =
        Calendar.getInstance(DateUtils.APP_TIME_ZONE).apply {
            // A negative offset rolls back across month and year boundaries through Calendar.
            add(Calendar.DAY_OF_YEAR, dayOffset)
        }.timeInMillis

    fun applyTimeType(timeType: TimeFilter) {
        val previous = _uiState.value.timeType
        // When the filter changes, the old items are cleared and paging is reset, so the new
        // filter's first page isn't merged with them. The sheet closes in both cases.
        _uiState.update { state ->
            if (previous != timeType) {
                state.copy(
                    timeType = timeType,
                    sections = emptyList(),
                    page = 1,
                    hasMore = true,
                    isFilterSheetVisible = false
                )
            } else {
                state.copy(timeType = timeType, isFilterSheetVisible = false)
            }
        }
        // Choosing the filter that is already active only closes the sheet and doesn't reload.
        if (previous != timeType) {
            Timber.i("[WatchHistory] 切换时间筛选 → $timeType（清旧数据，重拉第一页）")
            load(page = 1)
        }
    }

    fun showFilterSheet() {
        _uiState.update { it.copy(isFilterSheetVisible = true) }
    }

    fun dismissFilterSheet() {
        _uiState.update { it.copy(isFilterSheetVisible = false) }
    }

    private companion object {
        /**
         * Number of items asked for in each request; hasMore depends on the server's total, not on
         * this value.
         */
        const val PAGE_SIZE = 20
        const val UNKNOWN_DAY = "unknown"
    }
}
