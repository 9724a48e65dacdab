package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 商品扩展信息
 */
data class WaresExtra(
    @SerializedName("good_number") val goodNumber: String = "",
    @SerializedName("allow_gift") val allowGift: Int = 0,
    @SerializedName("text_start_color") val textStartColor: String = "",
    @SerializedName("text_end_color") val textEndColor: String = "",
    @SerializedName("buy_warning") val buyWarning: String = ""
)
