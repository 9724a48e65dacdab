/*
 * Holds public chat messages and sets of welcomed and invited user ids, where duplicates collapse;
 * the defaults give an empty chat with invitingUserId null.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class PublicChatUiState(
    val messages: List<com.dratera.biubiuclubchat.data.model.PublicChatMessage> = emptyList(),
    val welcomedUserIds: Set<String> = emptySet(),
    val invitedUserIds: Set<String> = emptySet(),
    val invitingUserId: String? = null,
)
