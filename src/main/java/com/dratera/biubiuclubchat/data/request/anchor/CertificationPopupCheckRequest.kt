package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 认证弹窗检测请求参数
 */
data class CertificationPopupCheckRequest(
    @SerializedName("need_streamer_verify")
    val needStreamerVerify: Int
)
