package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 取消拉黑用户请求
 */
data class UnblockRequest(
    @SerializedName("from_uid")
    val fromUid: String
)
