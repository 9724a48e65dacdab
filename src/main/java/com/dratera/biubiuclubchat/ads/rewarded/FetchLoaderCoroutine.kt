/*
 * Suspends while the controller's loader loads one rewarded ad instance.
 */
package com.dratera.biubiuclubchat.ads.rewarded

internal suspend fun RewardedAdController2.fetchLoader(): RewardedAdInstance {
    return rewardedLoader().load()
}
