/*
 * Paged query body with page defaulting to 1, an optional keyword, and join_date as a nullable
 * number rather than a string.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildMemberListRequest(
    @field:JsonField("page") val page: Int = 1,
    @field:JsonField("keyword") val keyword: String? = null,
    @field:JsonField("join_date") val joinDate: Int? = null
)
