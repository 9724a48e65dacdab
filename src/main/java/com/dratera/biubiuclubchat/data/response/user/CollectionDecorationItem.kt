/*
 * Maps one decoration item from JSON with Gson and derives a key for showing it in a list.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

/**
 * With no defaults for num, expireTs and isLight, there is no no-arg constructor, so Gson skips
 * the constructor and absent strings can stay null.
 */
data class CollectionDecorationItem(
    @SerializedName("item_id") val itemId: String = "",
    @SerializedName("item_name") val itemName: String = "",
    @SerializedName("static_img") val staticImg: String = "",
    @SerializedName("dynamic_img") val dynamicImg: String = "",
    @SerializedName("num") val num: Int,
    @SerializedName("expire_ts") val expireTs: Long,
    @SerializedName("is_light") val isLight: Int,
    @SerializedName("tag") val tag: String = "",
) {
    // Falls back to an identity-based key when the item has no usable id
    val listItemKey: String
        get() = (itemId as String?)?.takeIf { it.isNotBlank() } ?: "decoration_${System.identityHashCode(this)}"
}
