package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property has a default, so a bare constructor gives empty info and no prizes.
 */
data class SendGiftResponse(
    @c_2("user_info") val userInfo: SendGiftUserInfo = SendGiftUserInfo(),
    @c_2("gift_info") val giftInfo: SendGiftInfo = SendGiftInfo(),
    @c_2("lucky_prizes") val luckyPrizes: List<SendGiftLuckyPrize> = emptyList(),
)
