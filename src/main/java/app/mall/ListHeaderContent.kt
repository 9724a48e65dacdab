/*
 * Draws the category row as one lazy grid item from uiState.categories and passes category taps
 * unchanged to onCategoryClick.
 */
package app.mall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.mall2.MallUiState2

/**
 * 分类行内容
 */
private class ListHeaderContent(
    private val uiState: MallUiState2,
    private val onCategoryClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        drawMallCategoryRow(
            categories = uiState.categories,
            onCategoryClick = onCategoryClick
        )
    }
}
