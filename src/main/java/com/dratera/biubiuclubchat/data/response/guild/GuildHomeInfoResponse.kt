/*
 * Gson fills this guild home payload, in which guilds and master_info may be null and the status
 * flags stay plain integers.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo

data class GuildHomeInfoResponse(
    @SerializedName("guilds")
    val guildInfo: GuildInfo?,
    @SerializedName("master_info")
    val masterInfo: MasterInfo?,
    @SerializedName("apply_status")
    val applyStatus: Int,
    @SerializedName("can_quit")
    val canQuit: Int = 0,
    @SerializedName("can_dissolve")
    val canDissolve: Int = 0
) {
    /**
     * Recomputed on every read by passing the raw applyStatus to GuildApplyStatus.fromValue, with
     * no cached result.
     */
    val applyStatusEnum: GuildApplyStatus
        get() = GuildApplyStatus.fromValue(applyStatus)
}
