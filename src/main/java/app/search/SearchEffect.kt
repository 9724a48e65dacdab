package app.search

/**
 * One-time effects the composite search view model sends to its route.
 */
sealed interface SearchEffect {
    data class ShowToast(val message: String) : SearchEffect

    /** A keyword was submitted and stored; the route opens the result page for it. */
    data class QuerySubmitted(val query: String) : SearchEffect
}
