/*
 * Adds one WithdrawItemCard per item to a lazy grid, highlights the card whose id equals
 * selectedId and reports clicks by that id.
 */
package ui.screen.wallet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Modifier
import ui.components.wallet.WithdrawItem
import ui.components.wallet.WithdrawItemCard

/**
 * 提现项目网格列表扩展
 */
fun LazyGridScope.addWithdrawItems(
    items: List<WithdrawItem>,
    selectedId: String?,
    onAmountClick: (String) -> Unit
) {
    // Appending the index keeps keys unique when items share a safeId, e.g. "a" at indices 0 and 2
    // gives "a_0" and "a_2".
    itemsIndexed(
        items = items,
        key = { index, item -> item.safeId + "_$index" }
    ) { _, item ->
        val isSelected = item.id == selectedId
        // A card is enabled only when enabled equals 1. A null selectedId highlights no card.
        WithdrawItemCard(
            modifier = Modifier.fillMaxWidth(),
            item = item,
            selected = isSelected,
            enabled = item.enabled == 1,
            onClick = {
                onAmountClick(item.id)
            }
        )
    }
}
