package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

data class GoodsItem(
    @c_2("id")
    val id: String,
    @c_2("type")
    val type: String,
    @c_2("price")
    val price: String,
    @c_2("android_goods_id")
    val androidGoodsId: String,
    @c_2("img")
    val img: String,
    @c_2("get_amount")
    val amount: String,
) {
    /**
     * A blank id falls back to the identity hash, so equal copies get different keys.
     */
    val listItemKey: String
        get() = id.ifBlank { "goods_${System.identityHashCode(this)}" }
}
