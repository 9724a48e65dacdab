package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 获取用户声音列表请求
 */
data class UserMusicsRequest(
    @c_2("play_rand")
    val playRand: Int = 0,

    @c_2("page")
    val page: Int = 1,

    @c_2("keywords")
    val keywords: String = ""  // 搜索关键词
)
