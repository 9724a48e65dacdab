/*
 * Keeps two one-way flags, so a reward is granted at most once and a dismiss reason is reported at
 * most once. No grant is accepted after a reason has been reported.
 */
package com.dratera.biubiuclubchat.ads.rewarded

class RewardGate {
    private var rewardGranted: Boolean = false
    private var dismissReasonReported: Boolean = false

    fun tryGrantReward(userEarnedReward: Boolean, phaseIsShowing: Boolean): Boolean {
        if (rewardGranted || dismissReasonReported || !userEarnedReward || !phaseIsShowing) return false
        rewardGranted = true
        return true
    }

    fun resolveDismissReason(
        state: RewardedAdState,
        privacyRequiredDuringShow: Boolean,
        dismissedWithoutReward: Boolean,
    ): RewardedAdEvent? {
        if (dismissReasonReported || !dismissedWithoutReward) return null
        val reason = if (privacyRequiredDuringShow) {
            RewardedAdEvent.PRIVACY_UNAVAILABLE
        } else {
            // If the mapper returns null, this returns null without setting the flag, so a later
            // call can still report.
            DismissReasonMapper.toDismissReason(state) ?: return null
        }
        dismissReasonReported = true
        return reason
    }
}
