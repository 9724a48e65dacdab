/*
 * Shows the paged agent user rows in a padded, spaced lazy column and adds a paging load-state
 * footer after the last row. Each row's taps go to the supplied callbacks. The remembered list
 * state is shared by the column and the scroll-reset effect.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.AgentUserListUiState
import ui.components.agent.AgentUserItem
import ui.components.pagingItemKey
import ui.components.pagingLoadStateItem

/**
 * Lazy list content rendered in the BiuContainer slot.
 * Scrolls back to the top when the pay channel or country filter changes.
 */
@Composable
internal fun AgentListContent(
    items: LazyPagingItems<ChildListItemResponse>,
    uiState: AgentUserListUiState,
    onUserClick: ((ChildListItemResponse) -> Unit)?,
    allowAvatarClick: Boolean,
    callbacks: PayrollGrabCallbacks
) {
    val listState = rememberLazyListState()
    val canScrollBackward by remember { derivedStateOf { listState.canScrollBackward } }

    // The effect runs once on first composition, which is a no-op at the top. It then runs again
    // each time either key changes, cancelling any scroll still in progress.
    LaunchedEffect(uiState.selectedPayChannelId, uiState.selectedCountry) {
        listState.animateScrollToItem(0)
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(
            count = items.itemCount,
            key = items.pagingItemKey { it.listItemKey }
        ) { index ->
            val item = items[index] ?: return@items
            AgentUserItem(
                item = item,
                type = uiState.agentType,
                onClick = onUserClick?.let { cb -> { cb(item) } },
                onBadgeClick = if (allowAvatarClick) callbacks.onLevelClick else null,
                onPriceImageClick = callbacks.onPreviewClick,
                onUserIdClick = callbacks.onAvatarClick,
                onContactClick = callbacks.onContactClick
            )
        }
        // This entry comes after every data row, so load and error indicators appear below the
        // list.
        pagingLoadStateItem(items)
    }
}
