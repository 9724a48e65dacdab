/*
 * Holds one red packet goods entry read by Gson, where every field defaults to an empty string or
 * zero.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * If id is blank, for example only spaces, listItemKey becomes "rp_goods_" plus the identity hash
 * of this instance. That key stays the same for one object but differs between equal copies.
 */
data class RedPacketGoodsItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("price")
    val price: String = "",
    @SerializedName("img")
    val img: String = "",
) {
    /** `id` 为空白时使用基于对象身份的 key */
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "rp_goods_${System.identityHashCode(this)}"
}
