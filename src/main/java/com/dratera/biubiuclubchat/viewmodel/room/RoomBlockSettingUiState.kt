package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 房间屏蔽设置页状态
 */
data class RoomBlockSettingUiState(
    val selectedTabIndex: Int = 0,
    val removedBlockIds: Set<String> = emptySet(),
    val removedMuteIds: Set<String> = emptySet(),
    val loadingUserId: String? = null,   // 正在解除中的 userId
    val confirmAction: ConfirmAction? = null,
    val isMuteAllLoading: Boolean = false,
    val showMuteAllConfirmDialog: Boolean = false,
)
