/*
 * Wraps a list of guild applications together with the count still applying.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class GuildApplyListResponse(
    @SerializedName("list")
    val list: List<GuildApplyItem>,
    @SerializedName("applying_count")
    val applyingCount: Int
)
