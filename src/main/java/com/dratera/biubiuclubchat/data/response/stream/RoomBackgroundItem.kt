/*
 * Describes one room background option parsed by Gson. Flags such as used, enable and is_gif are
 * Ints, and pay_amount is read into price, a String that defaults to "0".
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomBackgroundItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("thumb")
    val thumb: String = "",
    @SerializedName("used")
    val used: Int = 0,
    @SerializedName("custom_pay")
    val customPay: Int = 0,
    @SerializedName("pay_amount")
    val price: String = "0",
    @SerializedName("custom_expired_at")
    val customExpiredAt: String = "",
    @SerializedName("enable")
    val enable: Int = 0,
    @SerializedName("is_gif")
    val isGif: Int = 0,
) {
    /**
     * Uses the id when it has non-blank text. Otherwise it builds a key from this instance's
     * identity hash, so two equal items without ids get distinct keys, while a copy gets a new
     * key.
     */
    val listItemKey: String
        get() = id.ifBlank { "bg_${System.identityHashCode(this)}" }
}
