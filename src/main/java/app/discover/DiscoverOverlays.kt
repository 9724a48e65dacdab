/*
 * Renders the discover screen's two optional overlays from DiscoverUiState flags and passes user
 * actions back through the callbacks. Nothing here holds state, so both overlays can appear
 * together when both flags are set.
 */
package app.discover

import androidx.compose.runtime.Composable
import app.discover2.DiscoverUiState
import ui.components.FilterBottomSheet
import ui.components.ImagePreviewDialog

// Shows the filter bottom sheet and the image preview dialog when the UI state asks for them.
@Composable
fun DiscoverOverlays(
    uiState: DiscoverUiState,
    onDismissFilter: () -> Unit,
    onFilterChange: (Map<String, List<String>>) -> Unit,
    onApplyFilter: () -> Unit,
    onResetFilter: () -> Unit,
    onDismissImagePreview: () -> Unit
) {
    if (uiState.showFilterBottomSheet) {
        FilterBottomSheet(
            filterOptions = uiState.filterOptions,
            selectedValues = uiState.selectedFilterValues,
            isLoading = uiState.isLoadingFilterOptions,
            onDismiss = onDismissFilter,
            onFilterChange = onFilterChange,
            onApply = onApplyFilter,
            onReset = onResetFilter
        )
    }

    // An empty previewImages list keeps the dialog hidden even when showImagePreviewDialog is
    // true, so ImagePreviewDialog is never given an empty image list.
    if (uiState.showImagePreviewDialog && uiState.previewImages.isNotEmpty()) {
        ImagePreviewDialog(
            images = uiState.previewImages,
            initialIndex = uiState.previewInitialIndex,
            onDismiss = onDismissImagePreview
        )
    }
}
