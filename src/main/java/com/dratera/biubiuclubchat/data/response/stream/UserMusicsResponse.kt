package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 用户音乐列表响应
 */
data class UserMusicsResponse(
    @SerializedName("list")
    val list: List<MusicItem>? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("last_page")
    val lastPage: Int = 0,
    @SerializedName("list_rows")
    val listRows: Int = 20
)
