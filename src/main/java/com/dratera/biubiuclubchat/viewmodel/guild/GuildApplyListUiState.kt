/*
 * Holds the apply-list screen state: the apply action awaiting confirmation, or null.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

data class GuildApplyListUiState(
    val pendingAction: PendingApplyAction? = null
)
