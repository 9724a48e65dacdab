package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 公屏聊天 UI 状态
 *
 * @property messages 公屏消息列表
 * @property welcomedUserIds 已打招呼的用户ID集合
 * @property invitedUserIds 已邀请的用户ID集合
 * @property invitingUserId 当前正在邀请的用户ID（用于按钮loading）
 */
data class PublicChatUiState(
    val messages: List<com.dratera.biubiuclubchat.data.model.PublicChatMessage> = emptyList(),
    val welcomedUserIds: Set<String> = emptySet(),
    val invitedUserIds: Set<String> = emptySet(),
    val invitingUserId: String? = null
)
