/*
 * Carries a mall listing query; unset filters stay null, page starts at one, and channel is
 * written under recommend_type.
 */
package com.dratera.biubiuclubchat.data.request.mall

import com.google.gson.annotations.SerializedName as JsonField

data class MallWaresRequest(
    @JsonField("recommend_type")
    val channel: String? = null,
    @JsonField("type")
    val type:Int? = null,
    @JsonField("status")
    val status: Int? = null,
    @JsonField("page")
    val page: Int = 1,
)
