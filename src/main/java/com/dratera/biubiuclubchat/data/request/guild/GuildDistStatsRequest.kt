/*
 * Body asking for guild Dist stats of the given cycle time.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildDistStatsRequest(
    /** 周期时间 */
    @SerializedName("cycle_time")
    val cycleTime: Int
)
