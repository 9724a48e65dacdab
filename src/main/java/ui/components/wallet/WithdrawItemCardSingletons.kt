/*
 * Lays out six WithdrawItemCard entries in a three-column lazy grid with 8.dp gaps both ways. The
 * item list is built inside the grid's content lambda. Each card's selected and enabled flags are
 * worked out from the item itself, and its click handler is empty, so the cards never change.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object WithdrawItemCardSingletons {
    val composable: @Composable () -> Unit = { WithdrawItemCardContent() }
    object WithdrawItemCardContent {

        @Composable
        operator fun invoke() {
            Content()
        }

        @Composable
        private fun Content() {
            // Three fixed columns hold the six items as two full rows of three.
            val columns = GridCells.Fixed(3)
            val modifier = Modifier.fillMaxWidth().padding(16.dp)
            val verticalArrangement = Arrangement.spacedBy(8.dp)
            val horizontalArrangement = Arrangement.spacedBy(8.dp)
            // The list is rebuilt each time the grid runs this lambda. items(list) gives one grid
            // cell per element, in list order.
            val content: (LazyGridScope.() -> Unit) = {
                val item1 = WithdrawItem("1", "10", 10000, "", 1)
                val item2 = WithdrawItem("2", "50", 50000, "", 1)
                val item3 = WithdrawItem("3", "100", 100000, "", 1)
                val item4 = WithdrawItem("4", "200", 200000, "", 1)
                val item5 = WithdrawItem("5", "500", 500000, "", 1)
                val item6 = WithdrawItem("6", "1000", 1000000, "", 0)
                val list = listOf(item1, item2, item3, item4, item5, item6)
                items(list) { item ->
                    val selected = item.id == "2"
                    // An enabled value of 1 means enabled, so the item with 0 renders disabled while
                    // the rest stay enabled.
                    val enabled = item.enabled == 1
                    // Only the item whose id is "2" is selected. Of the six, the one built with 0
                    // is the only disabled card. The trailing empty lambda is the click handler,
                    // so taps do nothing.
                    WithdrawItemCard(Modifier.fillMaxWidth(), item, selected, enabled) {}
                }
            }
            // Gaps are 8.dp between both rows and columns, inside the 16.dp outer padding.
            LazyVerticalGrid(columns = columns, modifier = modifier, verticalArrangement = verticalArrangement, horizontalArrangement = horizontalArrangement, content = content)
        }
    }
}
