/*
 * Blocked-list screen state: the id of the user being unblocked, or null.
 */
package app.account

data class BlockListUiState(
    val unblockingUserId: String? = null
)
