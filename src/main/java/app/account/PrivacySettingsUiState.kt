/*
 * Privacy settings screen state: one flag, false by default.
 */
package app.account

data class PrivacySettingsUiState(
    val placeholder: Boolean = false,
)
