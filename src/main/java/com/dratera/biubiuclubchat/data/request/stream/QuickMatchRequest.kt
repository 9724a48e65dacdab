package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 快速匹配请求参数
 */
data class QuickMatchRequest(
    @field:JsonKey("cate_id") val cateId: Int? = null,
    @field:JsonKey("cate_attr") val cateAttr: String? = null,
    @field:JsonKey("bet_type") val betType: Int? = null,
    @field:JsonKey("channel") val channel: String? = null
)
