/*
 * Maps the gift tab JSON into box, prop and tab lists and the lucky and fortune intro texts.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and missing keys stay empty.
 */
data class GiftTabResponse(
    @SerializedName("box_list") val boxList: List<GiftBoxItem> = emptyList(),
    @SerializedName("prop_list") val propList: List<GiftPropItem> = emptyList(),
    @SerializedName("luck_gift_intro") val luckyGiftIntro: String = "",
    @SerializedName("fortune_gift_intro") val fortuneGiftIntro: String = "",
    @SerializedName("tabs") val tabs: List<GiftTabItem> = emptyList()
)
