package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 直播中信息 UI 状态。
 */
data class RoomLiveUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val adminList: List<Any> = emptyList(),
    val adminLimit: Int = 20
)
