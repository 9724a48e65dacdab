/*
 * Holds the account security screen's flags, all false by default.
 */
package app.account

data class AccountSecurityUiState(
    val isGoogleBound: Boolean = false,
    val canChangeSecurityPassword: Boolean = false,
    val isLoading: Boolean = false,
)
