/*
 * Immutable state for a room's user list: filter tab, room id, first-load and Player-tab flags.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomOnlineUsersUiState(
    val selectedTab: RoomUserFilter = RoomUserFilter.ONLINE,  // 默认选中在线标签
    val roomId: String = "",
    val isFirstLoad: Boolean = true,
    val showPlayerTab: Boolean = false  // 是否显示Player标签
)
