package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 创建充值单返回：订单号与支付链接 [payUrl]。 */
data class RechargeResponse(
    @c_2("order_no") val orderNo: String? = null,
    @c_2("pay_url") val payUrl: String? = null
)
