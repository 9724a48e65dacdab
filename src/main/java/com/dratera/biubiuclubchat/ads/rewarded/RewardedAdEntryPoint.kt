/*
 * Hilt entry point that gives code outside injection the singleton RewardedAdClaimer.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RewardedAdEntryPoint {
    fun rewardedAdClaimer(): RewardedAdClaimer
}
