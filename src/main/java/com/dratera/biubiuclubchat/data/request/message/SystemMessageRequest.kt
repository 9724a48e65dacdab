package com.dratera.biubiuclubchat.data.request.message

import com.google.gson.annotations.SerializedName

/**
 * 系统消息列表请求
 */
data class SystemMessageRequest(
    /** 页码 */
    @SerializedName("page") val page: Int,
    /** 消息类型 */
    @SerializedName("type") val type: String
)
