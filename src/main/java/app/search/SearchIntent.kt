package app.search

import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource

/**
 * What the composite search page asks its view model (or its route, for OpenRoom) to do.
 */
sealed interface SearchIntent {
    /** The text in the search bar changed. */
    data class UpdateQuery(val query: String) : SearchIntent

    /** The keyword is submitted: it is stored in the history and the result page opens. */
    data class Search(val query: String) : SearchIntent

    /** Removes every stored keyword. */
    object ClearHistory : SearchIntent

    /** Removes one stored keyword. */
    data class DeleteHistory(val keyword: String) : SearchIntent

    /** Opens a popular room; the route handles it by navigation. */
    data class OpenRoom(val source: StreamOpenSource) : SearchIntent
}
