/*
 * Immutable screen state holding the loading flag and whether the dialog is visible.
 */
package app.account

data class DeleteAccountUiState(
    val isLoading: Boolean = false,
    val showConfirmationDialog: Boolean = false
)
