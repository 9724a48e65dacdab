package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire names differ from property names: key_type maps to id, show_img to icon, key_num to count.
 */
data class GiftBoxItem(
    @JsonName("key_type") val id: String = "",
    @JsonName("name") val name: String = "",
    @JsonName("show_img") val icon: String = "",
    @JsonName("price") val price: String = "",
    @JsonName("key_num") val count: Int = 0,
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "box_${System.identityHashCode(this)}"
}
