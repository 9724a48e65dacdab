package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 兑换金币 */
data class ExchangeCoinRequest(
    @c_2("id")
    val goodsId: String
)
