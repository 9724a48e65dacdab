/*
 * Sealed set of search-screen actions, so a when over it can be exhaustive without an else branch.
 */
package app.search

import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource

sealed interface SearchIntent2 {
    data class SearchQueryChanged(val query: String) : SearchIntent2
    object DataObject : SearchIntent2
    data class ToggleFollow(val userId: String, val isCurrentlyFollowed: Boolean) : SearchIntent2
    data class EnterRoom(val request: StreamOpenSource) : SearchIntent2
}
