/*
 * Pairs a game item with a flag marking it as hot.
 */
package ui.screen.home

import com.dratera.biubiuclubchat.data.response.game.GameItem

internal data class GameUiModel(
    val item: GameItem,
    val isHot: Boolean
)
