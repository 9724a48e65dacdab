package com.dratera.biubiuclubchat.ads.rewarded

/**
 * The ad SDK side of a rewarded task: requestTask readies the SDK for an app id, refreshTask loads
 * an ad for a placement and watch and returns it loaded (RewardedAdLoader).
 */
interface RewardedAdTaskService {
    suspend fun requestTask(appId: String)

    suspend fun refreshTask(config: AdConfig, watch: RewardedAdWatch): RewardedAdPresenter
}
