/*
 * Holds the watch history screen as one immutable snapshot that the view model replaces through
 * copy; page is the last page loaded successfully.
 */
package watchhistory

import com.dratera.biubiuclubchat.data.model.ErrorState

/**
 * 观看历史 UI 状态。
 */
data class WatchHistoryUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorState: ErrorState? = null,
    val sections: List<WatchHistorySection> = emptyList(),
    val page: Int = 1,
    val hasMore: Boolean = true,
    val timeType: TimeFilter = TimeFilter.TODAY,
    val isFilterSheetVisible: Boolean = false
) {
    /**
     * True before the first page succeeds and right after a filter switch clears the list.
     */
    val hasNoSections: Boolean
        get() = sections.isEmpty()
}
