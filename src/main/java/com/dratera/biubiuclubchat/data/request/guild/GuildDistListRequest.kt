/*
 * Body for paging the guild Dist list of one cycleTime, with an optional keyword filter; page
 * starts at 1.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildDistListRequest(
    @SerializedName("cycle_time")
    val cycleTime: Int,
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("keyword")
    val keyword: String? = null
)
