package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 商品列表 */
data class GoodsListRequest(
    @SerializedName("type")
    val type: String
)
