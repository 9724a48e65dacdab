/*
 * Gson body that sends cycle_time as a required JSON number with no default.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildLevelRequest(
    @field:JsonField("cycle_time") val cycleTime: Int
)
