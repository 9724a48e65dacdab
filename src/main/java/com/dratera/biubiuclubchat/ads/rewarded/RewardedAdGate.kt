package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.coroutines.flow.Flow

/**
 * The stored rewarded-ad consent: observeGate emits the current choice (null when none is
 * stored), checkGate saves a new one (PrivacyChoiceStore).
 */
interface RewardedAdGate {
    fun observeGate(): Flow<RewardedAdConsent?>

    suspend fun checkGate(advertising: Boolean, pangle: Boolean)
}
