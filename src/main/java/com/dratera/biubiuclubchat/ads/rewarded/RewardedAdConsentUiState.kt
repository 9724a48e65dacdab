/*
 * Holds the state of the rewarded-ad consent screen: load and save progress, the chosen consent,
 * the open dialog and any error.
 */
package com.dratera.biubiuclubchat.ads.rewarded

data class RewardedAdConsentUiState(
    val loaded: Boolean = false,
    val saving: Boolean = false,
    val choice: RewardedAdConsent? = null,
    val dialog: RewardedAdSource? = null,
    val error: StorageAccessMode? = null
)
