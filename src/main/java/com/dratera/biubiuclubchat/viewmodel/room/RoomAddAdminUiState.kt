package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 添加管理员相关状态
 */
data class RoomAddAdminUiState(
    val selectedTabIndex: Int = 0,
    val searchQuery: String = "",
    val adminUserIds: Set<String> = emptySet(),
    val hasChanges: Boolean = false
)
