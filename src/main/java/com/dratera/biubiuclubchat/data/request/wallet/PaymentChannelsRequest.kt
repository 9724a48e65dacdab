package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 充值渠道列表 */
data class PaymentChannelsRequest(
    @c_2("goods_id")
    val goodsId: String
)
