/*
 * Gson model of a payment channel with flag checks and a list key.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

data class PaymentChannelItem(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("display")
    val display: Int,
) {
    /**
     * Only exactly 1 counts; 0 or 2 give false, as in isEnabled.
     */
    fun isDisplay(): Boolean = display == 1

    fun isEnabled(): Boolean = status == 1

    /**
     * Blank channel falls back to identity hash, like GoodsItem's key.
     */
    val listItemKey: String
        get() = channel.ifBlank { "channel_${System.identityHashCode(this)}" }
}
