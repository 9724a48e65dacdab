/*
 * Gson model of one recharge goods entry; price and amount stay strings.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

data class GoodsItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("android_goods_id")
    val androidGoodsId: String,
    @SerializedName("img")
    val img: String,
    @SerializedName("get_amount")
    val amount: String,
) {
    /**
     * Blank id falls back to the object's identity hash, so copies get different keys.
     */
    val listItemKey: String
        get() = id.ifBlank { "goods_${System.identityHashCode(this)}" }
}
