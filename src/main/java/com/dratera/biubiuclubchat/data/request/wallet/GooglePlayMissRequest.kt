package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 谷歌支付缺单上报 */
data class GooglePlayMissRequest(
    @SerializedName("order_no")
    val orderNo: String,
    @SerializedName("pay_status")
    val payStatus: String,
    @SerializedName("error_reason")
    val errorReason: String? = null
)
