package com.dratera.biubiuclubchat.ads.rewarded

/**
 * The placement one rewarded ad is loaded and shown for: the TradPlus app, its ad unit and the
 * scene (empty when the slot has none), as TradPlusConfigDto.resolve picks them.
 */
data class AdConfig(
    val appId: String,
    val unitId: String,
    val sceneId: String
)
