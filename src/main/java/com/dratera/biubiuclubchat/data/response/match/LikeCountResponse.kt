package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName

/**
 * 喜欢数响应
 */
data class LikeCountResponse(
    /** 喜欢数量 */
    @SerializedName("num")
    val num: Int
)
