/*
 * Lays out the game list as a three-column scrolling grid, with one GameGridItem for each entry in
 * uiState.gameList. Tapping an item sends a GameClick intent carrying that item's game through
 * onIntent. The grid keeps no state of its own beyond its scroll position.
 */
package ui.screen.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.game.GameGridItem
import com.dratera.biubiuclubchat.viewmodel.game.GameCenterUiIntent
import com.dratera.biubiuclubchat.viewmodel.game.GameCenterUiState

@Composable
fun GameCenterGridContent(
    uiState: GameCenterUiState,
    onIntent: (GameCenterUiIntent) -> Unit,
) {
    // The scroll position is remembered across recompositions, so the grid does not jump back to
    // the top when the state changes.
    val gridState = rememberLazyGridState()

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        state = gridState,
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        // Lazy grid keys must be unique, so each key joins listItemKey with the index. Two entries
        // sharing a key still differ this way: key "abc" at index 4 becomes "abc_4".
        itemsIndexed(
            items = uiState.gameList,
            key = { index, model -> "${model.game.listItemKey}_$index" },
        ) { _, item ->
            GameGridItem(
                game = item.game,
                onClick = { onIntent(GameCenterUiIntent.GameClick(item.game)) },
                isHot = item.isHot,
            )
        }
    }
}
