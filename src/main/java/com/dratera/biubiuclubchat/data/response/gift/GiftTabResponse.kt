package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so an empty instance holds empty lists and blank intros.
 */
data class GiftTabResponse(
    @c_2("box_list") val boxList: List<GiftBoxItem> = emptyList(),
    @c_2("prop_list") val propList: List<GiftPropItem> = emptyList(),
    @c_2("luck_gift_intro") val luckyGiftIntro: String = "",
    @c_2("fortune_gift_intro") val fortuneGiftIntro: String = "",
    @c_2("tabs") val tabs: List<GiftTabItem> = emptyList()
)
