package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName

/** 谷歌支付校验 */
data class GooglePlayVerifyRequest(
    @SerializedName("certificate")
    val certificate: String
)
