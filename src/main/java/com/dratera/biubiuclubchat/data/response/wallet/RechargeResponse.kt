package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/** 创建充值单返回：订单号与支付链接 [payUrl]。 */
data class RechargeResponse(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("pay_url") val payUrl: String? = null
)
