/*
 * Groups the account, room, foreground and privacy inputs that decide whether a rewarded ad may be
 * offered.
 */
package com.dratera.biubiuclubchat.ads.rewarded

data class RewardedAdEligibility(
    val account: RewardedAdAccount?,
    val inRoom: Boolean,
    val appPrivacyGranted: Boolean,
    val foreground: Boolean,
    val adPrivacyGranted: Boolean,
    val adPrivacyConsent: RewardedAdConsent?
)
