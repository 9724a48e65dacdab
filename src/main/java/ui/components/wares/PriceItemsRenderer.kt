/*
 * Renders one lazy-list row as a duration button for the price at a given index, selected when its
 * id matches.
 */
package ui.components.wares

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.PriceItem

/**
 * 价格选项列表项渲染器。
 *
 * 按索引渲染 [priceItems] 中的价格按钮，与 [selectedPriceId] 相同的项显示为选中，
 * 点击时通过 [onSelect] 回传该项的 id。
 */
class PriceItemsRenderer(
    private val priceItems: List<PriceItem>,
    private val selectedPriceId: String,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within priceItems bounds, otherwise the list access throws.
        val item = priceItems[index]
        showDurationButton(
            label = item.label,
            isSelected = selectedPriceId == item.id,
            onClick = { onSelect(item.id) },
        )
    }
}
