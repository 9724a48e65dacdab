package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Starts empty with no inviting user; the id sets hold each entry once.
 */
data class PublicChatUiState(
    val messages: List<Any> = emptyList(),
    val welcomedUserIds: Set<Any> = emptySet(),
    val invitedUserIds: Set<Any> = emptySet(),
    val invitingUserId: String? = null,
)
