package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

data class PaymentChannelItem(
    @c_2("channel")
    val channel: String,
    @c_2("status")
    val status: Int,
    @c_2("name")
    val name: String,
    @c_2("pay_type")
    val payType: String,
    @c_2("icon")
    val icon: String,
    @c_2("display")
    val display: Int,
) {
    /**
     * Only exactly 1 counts as displayed; any other value hides it.
     */
    fun isDisplay(): Boolean = display == 1

    /**
     * Only status 1 is enabled; every other code means disabled.
     */
    fun isEnabled(): Boolean = status == 1

    /**
     * A blank channel falls back to a per-instance identity hash.
     */
    val listItemKey: String
        get() = channel.ifBlank { "channel_${System.identityHashCode(this)}" }
}
