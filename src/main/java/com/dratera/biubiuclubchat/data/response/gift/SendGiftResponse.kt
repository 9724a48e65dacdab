/*
 * Models the server's reply to sending a gift: the sender's user info, the gift info and any lucky
 * prizes won.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

data class SendGiftResponse(
    @SerializedName("user_info") val userInfo: SendGiftUserInfo = SendGiftUserInfo(),
    @SerializedName("gift_info") val giftInfo: SendGiftInfo = SendGiftInfo(),
    @SerializedName("lucky_prizes") val luckyPrizes: List<SendGiftLuckyPrize> = emptyList(),
)
