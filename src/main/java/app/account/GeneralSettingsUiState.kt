/*
 * Cache screen state: a preformatted size label and whether the clear dialog shows.
 */
package app.account

data class GeneralSettingsUiState(
    val cacheSize: String = "0.0 KB",
    val showClearCacheDialog: Boolean = false
)
