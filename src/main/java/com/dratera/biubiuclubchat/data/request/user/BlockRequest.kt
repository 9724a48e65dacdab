package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName

/**
 * 拉黑用户请求
 */
data class BlockRequest(
    @SerializedName("from_uid")
    val fromUid: String
)
