package com.dratera.biubiuclubchat.ads.rewarded

/**
 * One loaded rewarded ad: showAd returns when the ad closes and may call onReward before that;
 * dispose frees it (RewardedAdController).
 */
interface RewardedAdPresenter {
    suspend fun showAd(onReward: () -> Unit)

    fun dispose()
}
