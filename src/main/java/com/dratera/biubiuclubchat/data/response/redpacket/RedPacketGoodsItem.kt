package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName as c_2

/**
 * With a blank id, the key comes from the identity hash, so equal copies get different keys.
 */
data class RedPacketGoodsItem(
    @c_2("id")
    val id: String = "",
    @c_2("type")
    val type: Int = 0,
    @c_2("price")
    val price: String = "",
    @c_2("img")
    val img: String = "",
) {
    /** `id` 为空白时使用基于对象身份的 key */
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "rp_goods_${System.identityHashCode(this)}"
}
