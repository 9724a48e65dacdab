/*
 * Gson maps one prop entry from JSON, renaming keys such as prop_id to id and pack_num to count.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * A blank id makes listItemKey depend on object identity, so equal copies yield different keys.
 */
data class GiftPropItem(
    @SerializedName("prop_id")
    val id: String = "",
    @SerializedName("prop_type")
    val type: Int = 0,
    @SerializedName("buy_type")
    val bugType: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("static_img")
    val icon: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("pack_num")
    val count: Int = 0
) {
    /**
     * 优先使用 id；若 id 为空白则退化为基于对象 identityHashCode 的唯一键。
     */
    val listItemKey: String
        get() = id.ifBlank { "prop_${System.identityHashCode(this)}" }
}
