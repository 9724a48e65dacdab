/*
 * Online rooms screen state: separate loading and refreshing flags, the room list and an optional
 * error.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse

data class GuildOnlineRoomsUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val rooms: List<PopularRoomResponse> = emptyList(),
    val errorMessage: String? = null,
)
