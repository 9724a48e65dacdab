/*
 * Holds a lucky prize's amount, its award multiple and the multiple's image.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * All three are strings, empty when absent.
 */
data class SendGiftLuckyPrize(
    @SerializedName("prize_amount") val amount: String = "",
    @SerializedName("award_multiple") val multiple: String = "",
    @SerializedName("multiple_img") val multipleDecor: String = ""
)
