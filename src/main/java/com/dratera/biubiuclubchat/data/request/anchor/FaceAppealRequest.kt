package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 人脸申诉请求参数
 */
data class FaceAppealRequest(
    @SerializedName("reason")
    val reason: String
)
