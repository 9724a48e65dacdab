/*
 * Serializable consent record whose derived flags build on each other, so isPangleAllowed can be
 * true only when isConsentValid and isAdvertisingAllowed are both true.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.serialization.Serializable

@Serializable
data class RewardedAdConsent(
    val version: Int,
    val advertising: Boolean,
    val pangle: Boolean,
    val decidedAtMs: Long
) {
    /** 版本为 1、已记录决定时间，且同意 Pangle 时必须同时同意广告。 */
    val isConsentValid: Boolean
        get() = version == 1 && decidedAtMs > 0 && (!pangle || advertising)

    /** 同意记录有效且允许广告。 */
    val isAdvertisingAllowed: Boolean
        get() = isConsentValid && advertising

    /** 允许广告且同意 Pangle。 */
    val isPangleAllowed: Boolean
        get() = isAdvertisingAllowed && pangle
}
