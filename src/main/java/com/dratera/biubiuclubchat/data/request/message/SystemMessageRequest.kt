package com.dratera.biubiuclubchat.data.request.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * 系统消息列表请求
 */
data class SystemMessageRequest(
    /** 页码 */
    @c_2("page") val page: Int,
    /** 消息类型 */
    @c_2("type") val type: String
)
