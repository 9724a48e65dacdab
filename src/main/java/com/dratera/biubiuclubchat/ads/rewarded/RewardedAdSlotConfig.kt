package com.dratera.biubiuclubchat.ads.rewarded

/**
 * One position's slot in the rewarded ad config: its switch ("1" is on), ad unit and scene, read
 * by TradPlusConfigParser.
 */
data class RewardedAdSlotConfig(
    val enabled: String = "0",
    val adUnitId: String = "",
    val sceneId: String = ""
)
