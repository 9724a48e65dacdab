package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 商品列表 */
data class GoodsListRequest(
    @c_2("type")
    val type: String
)
