/*
 * Intents the blocked-user list screen sends to its ViewModel; currently only unblocking.
 */
package app.account

sealed class BlockListIntent {
    data class Unblock(val userId: String) : BlockListIntent()
}
