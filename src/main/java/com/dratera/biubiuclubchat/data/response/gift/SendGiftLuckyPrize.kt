package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amount and multiple are strings, not numbers; each defaults to empty.
 */
data class SendGiftLuckyPrize(
    @c_2("prize_amount") val amount: String = "",
    @c_2("award_multiple") val multiple: String = "",
    @c_2("multiple_img") val multipleDecor: String = ""
)
