package com.dratera.biubiuclubchat.viewmodel.home

import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse

/**
 * 新主播页面的 UI 状态
 */
data class NewAnchorUiState(
    val rooms: List<PopularRoomResponse> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val error: String? = null
)
