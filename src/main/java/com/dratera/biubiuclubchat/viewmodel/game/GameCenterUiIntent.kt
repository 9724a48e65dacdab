package com.dratera.biubiuclubchat.viewmodel.game

import com.dratera.biubiuclubchat.data.response.game.GameItem

/**
 * What the game centre screen asks its view model for: load the games, refresh them, retry after
 * a failed load, or open a game.
 */
sealed interface GameCenterUiIntent {
    data object Load : GameCenterUiIntent

    data object Refresh : GameCenterUiIntent

    data object Retry : GameCenterUiIntent

    data class GameClick(val game: GameItem) : GameCenterUiIntent
}
