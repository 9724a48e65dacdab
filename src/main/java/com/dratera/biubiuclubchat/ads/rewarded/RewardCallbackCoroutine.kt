/*
 * Shows a rewarded ad and lets only the first reward callback for the current lease pass while the
 * controller is still SHOWING. That callback sets the shared AtomicBoolean, then logs a
 * reward_callback step.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun RewardedAdPresenter.rewardCallback(
    leaseId: Long,
    presenter: RewardedAdController2,
    rewardGranted: AtomicBoolean,
    requestId: String,
    startedAt: Long,
): Boolean {
    showAd(
        onReward = {
            grantRewardOnce(
                expectedLeaseId = leaseId,
                presenter = presenter,
                rewardGranted = rewardGranted,
                requestId = requestId,
                startedAt = startedAt,
            )
        },
    )
    // Returns true whenever showAd returns; the reward itself is granted only inside the
    // callback.
    return true
}

private fun grantRewardOnce(
    expectedLeaseId: Long,
    presenter: RewardedAdController2,
    rewardGranted: AtomicBoolean,
    requestId: String,
    startedAt: Long,
) {
    // Drops a callback from a superseded flow, for example lease 4 when the active token is 5.
    if (expectedLeaseId != presenter.activeFlowToken) return
    if (presenter.state.value.phase != RewardedAdPhase.SHOWING) return
    if (!rewardGranted.compareAndSet(false, true)) return

    presenter.logStep(
        requestId = requestId,
        startedAtMs = startedAt,
        event = "reward_callback",
    )
}
