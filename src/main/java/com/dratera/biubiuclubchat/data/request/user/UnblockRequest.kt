package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * 取消拉黑用户请求
 */
data class UnblockRequest(
    @c_2("from_uid")
    val fromUid: String
)
