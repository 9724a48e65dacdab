/*
 * Immutable screen state holding announcement text plus loading and save-success flags.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomAnnouncementUiState(
    val announcement: String = "",
    val isLoading: Boolean = false,
    val saveSuccess: Boolean = false
)
