package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 充值渠道列表 */
data class PaymentChannelsRequest(
    @SerializedName("goods_id")
    val goodsId: String
)
