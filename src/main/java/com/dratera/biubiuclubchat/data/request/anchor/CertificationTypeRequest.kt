package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 认证类型请求参数
 */
data class CertificationTypeRequest(
    @SerializedName("cert_type")
    val certType: Int
)
