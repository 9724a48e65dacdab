package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

data class RoomBackgroundItem(
    @c_2("id")
    val id: String = "",
    @c_2("img")
    val img: String = "",
    @c_2("thumb")
    val thumb: String = "",
    @c_2("used")
    val used: Int = 0,
    @c_2("custom_pay")
    val customPay: Int = 0,
    @c_2("pay_amount")
    val price: String = "0",
    @c_2("custom_expired_at")
    val customExpiredAt: String = "",
    @c_2("enable")
    val enable: Int = 0,
    @c_2("is_gif")
    val isGif: Int = 0,
) {
    /**
     * A blank id falls back to the identity hash, so each instance, even an equal copy, gets its
     * own key.
     */
    val listItemKey: String
        get() = id.ifBlank { "bg_${System.identityHashCode(this)}" }
}
