/*
 * Renders the pages of the payroll pager. Each page derives a query key from the tab at its index,
 * collects the paging flow for that key, and shows it through BiuContainer with an empty-state
 * string and a retry callback. Paged rows are filtered and overlaid with local UiState changes,
 * removed ids and updated orders, so edits show without reloading. TabSelectCollector turns
 * emitted tab indices into onTabChange calls only when the tab's key differs from the current
 * query. scrollPagerToPage animates the pager to a page.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollUiState
import ui.components.BiuContainer
import ui.components.CustomTopBarIcon
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.agent.PayrollOrderCard

/**
 * Collects tab indices from a flow and compares each tab's key with the current query held in
 * searchQueryState.
 */
private class TabSelectCollector(
    private val uiState: PayrollUiState,
    private val onTabChange: (Int) -> Unit,
    private val searchQueryState: androidx.compose.runtime.State<String?>
) : kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An out-of-range index or a blank key becomes null, matching a null query. For example,
        // with tab keys "" and "paid", index 0 maps to null, so no change fires while the query is
        // already null.
        val currentTabKey = uiState.tabs.getOrNull(value)?.key?.takeIf { it.isNotBlank() }
        // onTabChange is skipped when the key already equals the query, which avoids a redundant
        // reload for the same tab.
        if (currentTabKey != searchQueryState.value) {
            onTabChange(value)
        }
    }
}

@Composable
private fun TopBarIconContent(onClick: () -> Unit) {
    CustomTopBarIcon(
        iconResId = com.dratera.biubiuclubchat.R.drawable.icon_record,
        onClick = onClick
    )
}

/**
 * Suspends until the animation ends, so it must run inside a coroutine.
 */
private suspend fun scrollPagerToPage(pagerState: androidx.compose.foundation.pager.PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

@Composable
private fun LazyItemScope.PayrollItemsRenderer(
    index: Int,
    pagingItems: LazyPagingItems<PayrollListItemResponse>,
    uiState: PayrollUiState,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    val item = pagingItems[index]
    // A null entry is a slot that is not loaded yet, and removed ids render nothing. Either slot
    // still counts in itemCount, so indices do not shift.
    if (item != null && item.orderId !in uiState.removedOrderIds) {
        // A locally updated order replaces the paged one, and every callback receives that
        // displayed version.
        val displayItem = uiState.updatedOrders[item.orderId] ?: item
        PayrollOrderCard(
            modifier = Modifier.fillMaxWidth(),
            item = displayItem,
            countdownTicker = uiState.countdownTicker,
            onTap = { onItemTap(displayItem) },
            onHold = { onItemHold(displayItem) },
            onDetail = { onItemTap(displayItem) }
        )
    }
}

@Composable
private fun PayrollListLazyColumn(
    pagingItems: LazyPagingItems<PayrollListItemResponse>,
    uiState: PayrollUiState,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each row's key comes from listItemKey through keyProvider.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.keyProvider { it.listItemKey }
        ) { index ->
            PayrollItemsRenderer(index, pagingItems, uiState, onItemTap, onItemHold)
        }
        // Appended after the rows, so the load-more footer sits at the end of the list.
        pagingLoadMoreList(pagingItems = pagingItems)
    }
}

@Composable
private fun PagerScope.PayrollPagerPage(
    page: Int,
    uiState: PayrollUiState,
    pagingFlowFor: (String?) -> kotlinx.coroutines.flow.Flow<PagingData<PayrollListItemResponse>>,
    onRetry: () -> Unit,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    // Uses the same blank-to-null rule as TabSelectCollector, so both agree on the query for each
    // tab.
    val searchQuery = uiState.tabs.getOrNull(page)?.key?.takeIf { it.isNotBlank() }
    // pagingFlowFor is called with this key each time the page composes, and the result is
    // collected into LazyPagingItems.
    val pagingItems = pagingFlowFor(searchQuery).collectAsLazyPagingItems()

    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier.fillMaxSize(),
        state = true,
        emptyText = com.dratera.biubiuclubchat.R.string.agent_payroll_empty_state,
        onRetry = onRetry
    ) { items ->
        PayrollListLazyColumn(items, uiState, onItemTap, onItemHold)
    }
}
