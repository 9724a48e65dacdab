package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 商品扩展信息
 */
data class WaresExtra(
    @c_2("good_number") val goodNumber: String = "",
    @c_2("allow_gift") val allowGift: Int = 0,
    @c_2("text_start_color") val textStartColor: String = "",
    @c_2("text_end_color") val textEndColor: String = "",
    @c_2("buy_warning") val buyWarning: String = ""
)
