package com.dratera.biubiuclubchat.ads.rewarded

/**
 * Decides whether rewarded ads may load: load() resolves the privacy situation and answers true
 * when the ad SDK may be used (RewardedAdPrivacyManager).
 */
interface RewardedAdPrivacyGate {
    suspend fun load(): Boolean
}
