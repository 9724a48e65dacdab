/*
 * Holds the game center screen's state: the list, load and refresh flags, and any error.
 */
package com.dratera.biubiuclubchat.viewmodel.game

import com.dratera.biubiuclubchat.data.model.ErrorState

data class GameCenterUiState(
    val gameList: List<GameUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorState: ErrorState? = null
)
