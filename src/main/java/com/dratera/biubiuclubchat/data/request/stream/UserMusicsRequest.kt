package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 获取用户声音列表请求
 */
data class UserMusicsRequest(
    @SerializedName("play_rand")
    val playRand: Int = 0,

    @SerializedName("page")
    val page: Int = 1,

    @SerializedName("keywords")
    val keywords: String = ""  // 搜索关键词
)
