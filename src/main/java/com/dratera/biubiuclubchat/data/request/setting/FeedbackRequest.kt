package com.dratera.biubiuclubchat.data.request.setting

import com.google.gson.annotations.SerializedName

/**
 * 提交反馈
 */
data class FeedbackRequest(
    @field:SerializedName("content")
    val content: String,
    @field:SerializedName("img")
    val imageUrl: String? = null
)
