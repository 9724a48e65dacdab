/*
 * Holds the guild join screen's state: search keyword, search progress and result, application
 * status, and user id.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

data class GuildJoinUiState(
    val searchKeyword: String = "",
    val isSearching: Boolean = false,
    val searchResult: AgentSearchResult? = null,
    val applyUiState: GuildApplyUiState = GuildApplyUiState(),
    val userId: String = ""
)
