package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 操作日志请求参数
 */
data class ActionLogRequest(
    @SerializedName("page")
    val page: Int
)
