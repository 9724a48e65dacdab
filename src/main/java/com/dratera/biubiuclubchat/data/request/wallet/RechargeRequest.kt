package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 充值下单 */
data class RechargeRequest(
    @SerializedName("pay_type")
    val payType: String,
    @SerializedName("goods_id")
    val goodsId: String
)
