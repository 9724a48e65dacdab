/*
 * Draws the lazy list item at index by passing items[index] and onClick straight to
 * drawMallCategoryItem.
 */
package app.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.mall2.MallTab

/**
 * 商城分类项目内容
 */
private class ItemsIndexedContent(
    private val items: List<MallTab>,
    private val onClick: (MallTab) -> Unit
) {
    
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        drawMallCategoryItem(item = items[index], onClick = onClick)
    }
}
