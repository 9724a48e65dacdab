/*
 * Payment channel parsed by Gson from the id, name and icon fields.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class PayChannel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String
) {
    /**
     * A blank id falls back to an identity-hash based key.
     */
    val listItemKey: String
        get() = id.ifBlank { "pay_channel_${System.identityHashCode(this)}" }
}
