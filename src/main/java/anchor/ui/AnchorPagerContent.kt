/*
 * Renders one pager page: it picks the page's period type by index, looks up that type's data in
 * the shared UI state, and works out loading, empty and error flags that apply only to the
 * selected page. It then wraps the tab content in BiuContainer, whose retry sends ResetAction.
 */
package anchor.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import anchor.AnchorAction
import anchor.AnchorDataUiState
import anchor.PeriodType
import com.dratera.biubiuclubchat.data.model.ErrorState
import ui.components.BiuContainer

@Composable
internal fun PagerScope.AnchorPagerContent(
    index: Int,
    periodTypes: List<PeriodType>,
    state: AnchorDataUiState,
    onAction: (AnchorAction) -> Unit,
    onRefreshCellClick: () -> Unit
) {
    // Throws if index falls outside periodTypes, so the pager's page count must match the list
    // size.
    val pageType = periodTypes[index]
    // This is null when the map has no entry for this type. Loading is shown only in that case,
    // but the empty state also appears when data exists and its statsCount is null.
    val pageData = state.typeDataMap[pageType]
    // Pages other than the selected one never get loading, empty or error, so swiping shows their
    // stored data as is.
    val isSelected = pageType == state.selectedType

    // 1. 只有在加载中、当前页且该页尚无数据时，才显示 Loading
    val finalIsLoading = state.isLoading && isSelected && pageData == null

    // 2. 空状态则是指"确实加载完成了，但没数据"
    val finalIsEmpty = pageData?.statsCount == null && !state.isLoading && isSelected

    // 3. 错误状态
    val finalError = if (isSelected) state.error else null

    BiuContainer(
        modifier = Modifier.fillMaxWidth(),
        loading = finalIsLoading,
        isEmpty = finalIsEmpty,
        error = finalError?.let { ErrorState(it) },
        onRetry = {
            onAction(AnchorAction.ResetAction)
        }
    ) {
        // The refresh flag is also limited to the selected page, so other tabs never show it.
        showTabContent(
            periodType = pageType,
            typeData = pageData,
            selectedBiuCycle = state.selectedBiuCycle,
            biuCycleItems = state.biuCycleItems,
            isRefreshing = state.isRefreshing && isSelected,
            onRefreshCellClick = onRefreshCellClick,
            onAction = onAction,
        )
    }
}
