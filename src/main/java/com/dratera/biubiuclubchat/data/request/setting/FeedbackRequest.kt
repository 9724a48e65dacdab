package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName as c_2

/**
 * 提交反馈
 */
data class FeedbackRequest(
    @field:c_2("content")
    val content: String,
    @field:c_2("img")
    val imageUrl: String? = null
)
