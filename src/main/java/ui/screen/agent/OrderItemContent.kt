/*
 * Draws one row of the available-orders list from the paged items at a given index. A tapped card
 * passes its order id to the view model as a claim request.
 */
package ui.screen.agent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabEvent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollGrabViewModel

private class OrderItemContent(
    private val items: LazyPagingItems<AvailableOrderItem>,
    private val viewModel: PayrollGrabViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Placeholders (not yet loaded pages) render nothing.
        items[index]?.let { item ->
            showAvailableOrderCard(item = item, onCardClick = { dispatchOrderSelected(item) })
        }
    }

    /**
     * Only the card's orderId goes into the RequestClaim event, and this is the sole path from a
     * row to the view model.
     */
    private fun dispatchOrderSelected(item: AvailableOrderItem) {
        viewModel.onIntent(
            PayrollGrabEvent.RequestClaim(
                orderId = item.orderId,
            ),
        )
    }
}
