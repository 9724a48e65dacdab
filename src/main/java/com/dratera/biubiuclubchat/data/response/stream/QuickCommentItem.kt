package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * 快捷评论配置项
 */
data class QuickCommentItem(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("comment")
    val comment: String = ""
)
