package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo

/**
 * guildInfo and masterInfo may be null. canQuit and canDissolve default to 0 when omitted.
 */
data class GuildHomeInfoResponse(
    @c_2("guilds")
    val guildInfo: GuildInfo?,
    @c_2("master_info")
    val masterInfo: MasterInfo?,
    @c_2("apply_status")
    val applyStatus: Int,
    @c_2("can_quit")
    val canQuit: Int = 0,
    @c_2("can_dissolve")
    val canDissolve: Int = 0
) {
    /**
     * Recomputed on every read from the raw applyStatus integer.
     */
    val applyStatusEnum: GuildApplyStatus
        get() = GuildApplyStatus.fromValue(applyStatus)
}
