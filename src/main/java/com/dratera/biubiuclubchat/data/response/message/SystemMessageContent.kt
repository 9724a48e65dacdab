package com.dratera.biubiuclubchat.data.response.message

import com.google.gson.annotations.SerializedName

/**
 * 系统消息内容数据模型
 */
data class SystemMessageContent(
    @SerializedName("action") val action: String,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    /** 消息的附属 JSON 数据 */
    @SerializedName("data") val data: String? = null,
)
