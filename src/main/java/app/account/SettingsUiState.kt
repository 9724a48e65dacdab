/*
 * Settings screen state: whether the logout dialog shows, off by default.
 */
package app.account

data class SettingsUiState(
    val showLogoutDialog: Boolean = false,
)
