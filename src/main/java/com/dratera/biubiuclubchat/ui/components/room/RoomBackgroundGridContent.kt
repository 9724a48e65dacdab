/*
 * Renders a four-column grid of room backgrounds: the first cell adds a new background, and one
 * cell follows for each list item. The invoke operator owns the grid scroll state and derives a
 * flag from it. It then hands every constructor value to buildGrid, which emits the cells. A cell
 * is selected when its id equals selectedId, so a null or unmatched id leaves no cell selected.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.stream.RoomBackgroundItem
import ui.components.uniqueKey

internal class RoomBackgroundGridContent(
    private val onAddBackground: () -> Unit,
    private val list: List<RoomBackgroundItem>,
    private val selectedId: String?,
    private val onItemSelect: (RoomBackgroundItem) -> Unit,
    private val onItemEdit: (RoomBackgroundItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        val gridState = rememberLazyGridState()
        // Wrapping derivedStateOf in remember makes readers of the flag recompose only when
        // canScrollBackward flips between true and false, not on every scroll offset change.
        val isScrolledPast = remember {
            derivedStateOf { gridState.canScrollBackward }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            state = gridState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            buildGrid(
                list = list,
                onAddBackground = onAddBackground,
                selectedId = selectedId,
                onItemSelect = onItemSelect,
                onItemEdit = onItemEdit,
                flagState = isScrolledPast,
            )
        }
    }

    private fun LazyGridScope.buildGrid(
        list: List<RoomBackgroundItem>,
        onAddBackground: () -> Unit,
        selectedId: String?,
        onItemSelect: (RoomBackgroundItem) -> Unit,
        onItemEdit: (RoomBackgroundItem) -> Unit,
        flagState: State<Boolean>
    ) {
        // The add cell always comes first, ahead of every list item.
        item { RoomAddBackgroundItem(onAddClick = onAddBackground) }
        items(
            count = list.size,
            key = { index -> uniqueKey(list[index].listItemKey, index) }
        ) { index ->
            val imgItem = list[index]
            val isSelected = selectedId == imgItem.id
            RoomBackgroundItem(
                item = imgItem,
                selected = isSelected,
                onSelect = { onItemSelect(imgItem) },
                onDelete = { onItemEdit(imgItem) },
                isFocused = flagState.value
            )
        }
    }
}
