package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.anchor.AdminItem

/**
 * 直播中信息 UI 状态。
 */
data class RoomLiveUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val adminList: List<AdminItem> = emptyList(),
    val adminLimit: Int = 20
)
