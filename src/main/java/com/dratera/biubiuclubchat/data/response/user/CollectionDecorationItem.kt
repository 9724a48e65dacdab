package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * num, expireTs and isLight have no defaults and must be passed. A blank-id key uses object
 * identity, so equal copies get different keys.
 */
data class CollectionDecorationItem(
    @c_2("item_id") val itemId: String = "",
    @c_2("item_name") val itemName: String = "",
    @c_2("static_img") val staticImg: String = "",
    @c_2("dynamic_img") val dynamicImg: String = "",
    @c_2("num") val num: Int,
    @c_2("expire_ts") val expireTs: Long,
    @c_2("is_light") val isLight: Int,
    @c_2("tag") val tag: String = "",
) {
    // Falls back to an identity-based key when the item has no usable id
    val listItemKey: String
        get() = (itemId as String?)?.takeIf { it.isNotBlank() } ?: "decoration_${System.identityHashCode(this)}"
}
