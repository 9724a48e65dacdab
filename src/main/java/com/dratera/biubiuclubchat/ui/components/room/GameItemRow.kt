/*
 * Draws one grid cell for a game, handing its enabled flag and the loading state's current value
 * to showGameMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.dratera.biubiuclubchat.data.response.game.GameItem

@Composable
fun LazyGridItemScope.GameItemRow(
    visibleItems: List<Pair<GameItem, Boolean>>,
    index: Int,
    onItemClick: (GameItem) -> Unit,
    isLoading: State<Boolean>,
) {
    // Each pair holds a game and its enabled flag, and index must be in range.
    val (gameItem, enabled) = visibleItems[index]
    showGameMenuItem(gameItem, enabled, {
        onItemClick(gameItem)
    }, isLoading.value)
}
