package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 充值下单 */
data class RechargeRequest(
    @c_2("pay_type")
    val payType: String,
    @c_2("goods_id")
    val goodsId: String
)
