/*
 * Shows paged wares in a three-column grid inside BiuContainer, with an optional full-width header
 * row first, then one cell per index and finally the rows added by pagingLoadMoreGrid. The grid
 * state is created inside the container's content lambda. A remembered flag for whether the grid
 * can still scroll forward is handed to each cell, together with the status map and both
 * callbacks.
 */
package ui.components.wares

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import ui.components.BiuContainer
import ui.components.keyProvider
import ui.components.pagingLoadMoreGrid

@Composable
fun WaresPagingGrid(
    modifier: Modifier = Modifier,
    items: LazyPagingItems<WaresDomainModel>,
    header: (@Composable () -> Unit)? = null,
    statusMap: Map<String, Boolean> = emptyMap(),
    onItemClick: ((WaresDomainModel) -> Unit)? = null,
    onItemIgnored: (WaresDomainModel) -> Unit = {},
    emptyText: String = "No items available"
) {
    // Prefer the status record id, fall back to the base id
    val key: (WaresDomainModel) -> Any = { item ->
        item.statusInfo?.recordId ?: item.baseInfo.id
    }
    BiuContainer(
        lazyPagingItems = items,
        modifier = modifier,
        true,
        emptyText = emptyText,
    ) { pagingItems ->
        val gridState = rememberLazyGridState()
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // offset change, and remember keeps one state object across recompositions.
        val canLoadMore = remember {
            derivedStateOf { gridState.canScrollForward }
        }
        val gap = 16.dp
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = gap, vertical = gap),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (header != null) {
                // maxLineSpan makes the header fill the whole row, so with three columns it spans
                // all three.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    header()
                }
            }
            // An index whose item is still null gets a slot but draws nothing; keys come from
            // keyProvider applied to the key lambda above.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.keyProvider(key),
            ) { index ->
                pagingItems[index]?.let { item ->
                    WaresGridCell(
                        item = item,
                        statusMap = statusMap,
                        onItemClick = onItemClick,
                        onItemIgnored = onItemIgnored,
                        canLoadMore = canLoadMore
                    )
                }
            }
            // Called after the item block, so its rows come last in the grid.
            pagingLoadMoreGrid(pagingItems)
        }
    }
}
