package app.account

/**
 * User actions on the privacy settings page. The page only links to the block list, so it has
 * none yet.
 */
sealed interface PrivacySettingsIntent
