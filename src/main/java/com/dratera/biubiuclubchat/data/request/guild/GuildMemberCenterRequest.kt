/*
 * Paged query body where page starts at 1 and keyword, start_date and end_date are optional
 * strings.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildMemberCenterRequest(
    @field:JsonField("page") val page: Int = 1,
    @field:JsonField("keyword") val keyword: String? = null,
    @field:JsonField("start_date") val startDate: String? = null,
    @field:JsonField("end_date") val endDate: String? = null
)
