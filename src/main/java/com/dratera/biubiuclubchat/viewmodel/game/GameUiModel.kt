/*
 * Pairs a game item with whether it came from the recommended list.
 */
package com.dratera.biubiuclubchat.viewmodel.game

import com.dratera.biubiuclubchat.data.response.game.GameItem

data class GameUiModel(
    val game: GameItem,
    val isHot: Boolean
)
