package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 谷歌支付校验 */
data class GooglePlayVerifyRequest(
    @c_2("certificate")
    val certificate: String
)
