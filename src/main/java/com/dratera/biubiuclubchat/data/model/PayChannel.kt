package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

data class PayChannel(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("icon")
    val icon: String
) {
    /**
     * Blank ids get a per-instance key, so equal channels rebuilt get new keys.
     */
    val listItemKey: String
        get() = id.ifBlank { "pay_channel_${System.identityHashCode(this)}" }
}
