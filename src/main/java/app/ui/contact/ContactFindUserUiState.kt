/*
 * Immutable state for the find-user screen: search query and results, loading and error, follow
 * flags, pending follow keys, profile and message.
 */
package app.ui.contact

import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse
import com.dratera.biubiuclubchat.data.response.profile.UserProfile

/**
 * Defaults give an idle screen with nothing searched.
 */
data class ContactFindUserUiState(
    val searchQuery: String = "",
    val searchResults: List<ContactSearchUserResponse> = emptyList(),
    val isLoading: Boolean = false,
    val searchError: String? = null,
    val followStates: Map<String, Boolean> = emptyMap(),
    val followLoading: Set<String> = emptySet(),
    val currentUserProfile: UserProfile? = null,
    val operationMessage: String? = null
)
