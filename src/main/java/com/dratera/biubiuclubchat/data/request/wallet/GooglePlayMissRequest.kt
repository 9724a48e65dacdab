package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 谷歌支付缺单上报 */
data class GooglePlayMissRequest(
    @c_2("order_no")
    val orderNo: String,
    @c_2("pay_status")
    val payStatus: String,
    @c_2("error_reason")
    val errorReason: String? = null
)
