package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * The initial load and a pull refresh are tracked by separate flags. Rooms start empty.
 */
data class GuildOnlineRoomsUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val rooms: List<*> = emptyList<Any?>(),
    val errorMessage: String? = null,
)
