/*
 * Room task screen state, which carries only a loading flag that defaults to false.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomTaskUiState(
    val isLoading: Boolean = false
)
