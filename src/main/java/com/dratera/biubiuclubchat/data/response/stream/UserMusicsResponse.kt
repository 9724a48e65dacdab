package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 用户音乐列表响应
 */
data class UserMusicsResponse(
    @c_2("list")
    val list: List<MusicItem>? = null,
    @c_2("total")
    val total: Int = 0,
    @c_2("last_page")
    val lastPage: Int = 0,
    @c_2("list_rows")
    val listRows: Int = 20
)
