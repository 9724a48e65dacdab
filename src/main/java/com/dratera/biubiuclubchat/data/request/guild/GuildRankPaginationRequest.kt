/*
 * Optional keyword plus page, which is a String defaulting to "1" and so is serialized as a JSON
 * string, not a number.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildRankPaginationRequest(
    @field:JsonField("keyword") val keyword: String? = null,
    @field:JsonField("page") val page: String = "1"
)
