/*
 * Renders the paged list of available orders as a scrolling column with 12dp side padding and 8dp
 * gaps between rows. Each loaded row is drawn by OrderItemContent, which sends a claim request to
 * the shared view model when tapped, and the load-state footer rows follow the last order.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import ui.components.pagingItemKey
import ui.components.pagingLoadStateFooter
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabViewModel

private class AvailableOrdersList(
    private val viewModel: PayrollGrabViewModel,
) {
    @Composable
    fun invoke(items: LazyPagingItems<AvailableOrderItem>) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            buildOrderList(items, viewModel)
        }
    }

    private fun LazyListScope.buildOrderList(
        items: LazyPagingItems<AvailableOrderItem>,
        viewModel: PayrollGrabViewModel,
    ) {
        // The explicit receiver makes this call LazyListScope.items rather than the parameter of
        // the same name; there is one slot per paged item, keyed by its listItemKey through
        // pagingItemKey.
        this.items(
            count = items.itemCount,
            key = pagingItemKey(items) { it.listItemKey },
        ) {
            OrderItemContent(items, viewModel).invoke(this, it)
        }
        // Paging load-state rows below the orders.
        pagingLoadStateFooter(items)
    }
}
