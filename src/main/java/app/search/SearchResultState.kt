/*
 * Read-only snapshot of search screen state: the query, loading flag, aggregated result or error
 * text, per-key follow flags, and the current user's profile.
 */
package app.search

import com.dratera.biubiuclubchat.data.response.home.AggregationSearchResponse
import com.dratera.biubiuclubchat.data.response.profile.UserProfile

/**
 * Defaults describe an idle, empty search; as a data class it can be changed with copy, and
 * followLoading holds each key at most once.
 */
data class SearchResultState(
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val searchResult: AggregationSearchResponse? = null,
    val error: String? = null,
    val followStates: Map<String, Boolean> = emptyMap(),
    val followLoading: Set<String> = emptySet(),
    val currentUserProfile: UserProfile? = null
)
