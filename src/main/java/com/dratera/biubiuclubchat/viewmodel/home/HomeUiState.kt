/*
 * UI state with one flag that controls whether the game tab shows.
 */
package com.dratera.biubiuclubchat.viewmodel.home

data class HomeUiState(
    val showGameTab: Boolean = false
)
