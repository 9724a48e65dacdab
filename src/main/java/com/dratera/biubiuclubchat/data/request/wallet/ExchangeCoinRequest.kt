package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 兑换金币 */
data class ExchangeCoinRequest(
    @SerializedName("id")
    val goodsId: String
)
