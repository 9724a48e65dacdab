/*
 * Asks TradPlus for the user's privacy region, waits for its callback and then sets the SDK
 * privacy flags for that region. resolvePrivacy first turns Pangle off and only turns it on again
 * through RewardedAdPolicy once a usable region is known. So a failed, cancelled or blocked lookup
 * leaves pangleAllowed false and PA consent 0. reset and resetPangleConsent undo these flags, and
 * callers read pangleAllowed after a resolution.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.content.Context
import android.os.SystemClock
import com.tradplus.ads.base.common.TPPrivacyManager
import com.tradplus.ads.open.TradPlusSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/** Resolves the SDK region and applies the region-specific privacy switches. */
class RewardedAdPrivacyManager @Inject constructor(
    @ApplicationContext private val context: Context
) : RewardedAdPrivacyGate {

    /**
     * Only this class can set this value. It is true only after a successful resolvePrivacy in
     * which the policy allowed Pangle.
     */
    var pangleAllowed: Boolean = false
        private set

    /**
     * The gate path always resolves without Pangle consent, so pangleAllowed here reflects
     * shouldShowAd(region, false).
     */
    override suspend fun load(): Boolean = resolvePrivacy(pangleConsent = false)

    /**
     * Returns true only when a region was resolved and the privacy switches were applied. It
     * returns false when the lookup failed or the policy rejected the region. Cancellation
     * propagates from the suspension.
     */
    suspend fun resolvePrivacy(pangleConsent: Boolean): Boolean {
        val probeId = UUID.randomUUID().toString()
        val startedAt = SystemClock.elapsedRealtime()
        RewardedAdStageLogger.logStage("privacy_start")
        RewardedAdStageLogger.logStageWithContext(context, "privacy_start")
        logProbe(probeId, startedAt, "region_start", "pangle_consent=$pangleConsent")
        // Cleared before the lookup so that any early return leaves Pangle disabled.
        pangleAllowed = false
        TradPlusSdk.setPAConsent(0)
        val region = suspendCancellableCoroutine<RewardedAdRegion?> { continuation ->
            val settled = AtomicBoolean(false)
            continuation.invokeOnCancellation { logProbe(probeId, startedAt, "region_cancelled", "cancelled_or_timed_out") }
            TradPlusSdk.checkCurrentArea(context, object : TPPrivacyManager.OnPrivacyRegionListener {
                override fun onSuccess(eu: Boolean, cn: Boolean, california: Boolean, brazil: Boolean) {
                    if (settled.compareAndSet(false, true) && continuation.isActive) {
                        logProbe(probeId, startedAt, "region_success", "eu=$eu cn=$cn california=$california brazil=$brazil")
                        continuation.resume(
                            RewardedAdRegion(eu, california, brazil)
                        )
                    } else {
                        logProbe(probeId, startedAt, "region_callback_ignored", "-")
                    }
                }

                override fun onFailed() {
                    if (settled.compareAndSet(false, true) && continuation.isActive) {
                        logProbe(probeId, startedAt, "region_failed", "sdk_failed_or_unknown_region sdk_error_code=not_provided")
                        // A failed lookup resumes with null rather than an exception, so the gate
                        // check below handles it.
                        continuation.resume(null)
                    } else {
                        logProbe(probeId, startedAt, "region_callback_ignored", "-")
                    }
                }
            })
        }
        // The !! below assumes that any region passing this check is non-null.
        if (!RewardedAdPolicy.hasRegion(region)) {
            logProbe(probeId, startedAt, "gate_blocked", "region_unavailable")
            return false
        }

        // Personalized ads and the age-restricted flag are both forced off, whatever the region.
        TradPlusSdk.setPrivacyUserAgree(true)
        TradPlusSdk.setOpenPersonalizedAd(false)
        TradPlusSdk.setCOPPAIsAgeRestrictedUser(context, false)
        // The CCPA and LGPD calls are made only for California and Brazil. Other regions keep
        // whatever those SDK settings already hold.
        if (region!!.california) TradPlusSdk.setCCPADoNotSell(context, false)
        if (region.brazil) TradPlusSdk.setLGPDConsent(context, 1)

        // For example, a region the policy accepts with pangleConsent false can still return true
        // while pangleAllowed stays false.
        pangleAllowed = RewardedAdPolicy.shouldShowAd(region, pangleConsent)
        logProbe(
            probeId,
            startedAt,
            "gate_allowed",
            "exchange=true pangle=$pangleAllowed pangle_consent=$pangleConsent eu=${region.eu}"
        )
        return true
    }

    /**
     * Withdraws the user agreement as well as Pangle consent. Personalization stays off, as it
     * does after a successful resolution.
     */
    fun reset() {
        resetPangleConsent()
        TradPlusSdk.setPrivacyUserAgree(false)
        TradPlusSdk.setOpenPersonalizedAd(false)
    }

    fun resetPangleConsent() {
        pangleAllowed = false
        TradPlusSdk.setPAConsent(0)
    }

    companion object {
        /**
         * Elapsed time is clamped to zero so the logged duration is never negative.
         */
        private fun logProbe(probeId: String, startedAt: Long, event: String, detail: String) {
            Timber.tag("RewardedAdPrivacy").d(
                "probe=%s event=%s detail=%s durationMs=%d",
                probeId,
                event,
                detail,
                (SystemClock.elapsedRealtime() - startedAt).coerceAtLeast(0)
            )
        }
    }
}
