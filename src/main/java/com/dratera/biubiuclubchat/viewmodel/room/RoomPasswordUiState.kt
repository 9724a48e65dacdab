/*
 * Holds the room-password screen flags, all false by default.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomPasswordUiState(
    val isPassRoom: Boolean = false,
    val isLoading: Boolean = false,
    val showSetPasswordView: Boolean = false
)
