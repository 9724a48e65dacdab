/*
 * Gson body holding only a page number, which defaults to 1.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildMemberRankRequest(
    @field:JsonField("page") val page: Int = 1
)
