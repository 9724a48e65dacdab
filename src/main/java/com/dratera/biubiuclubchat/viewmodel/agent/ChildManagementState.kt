/*
 * Holds the state for managing an agent's child users: the loaded list with its loading and error
 * fields, per-user busy markers for quota updates and deletions, a pending delete confirmation,
 * and a separate user search.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse

/**
 * The busy markers are Sets of user ids, so several users can be marked at once and adding the
 * same id twice changes nothing.
 */
data class ChildManagementState(
    val childList: List<ChildListItemResponse> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val updatingQuotaUserIds: Set<Int> = emptySet(),
    val deletingUserIds: Set<Int> = emptySet(),
    val deleteConfirmUser: ChildListItemResponse? = null,
    val searchQuery: String = "",
    val searchResult: AgentUserInfoResponse? = null,
    val isSearching: Boolean = false,
    val searchError: String? = null,
    val searchEmpty: Boolean = false
)
