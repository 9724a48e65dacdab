package com.dratera.biubiuclubchat.data.request.wallet

import Oa.c_2

/** 谷歌支付校验 */
data class GooglePlayVerifyRequest(
    @c_2("certificate")
    val certificate: String
)
