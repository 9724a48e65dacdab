package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 修改部落信息请求。
 */
data class GuildUpdateInfoRequest(
    @JsonName("guild_name")
    val guildName: String? = null,
    @JsonName("introduction")
    val introduction: String? = null,
    @JsonName("notification")
    val notification: String? = null
)
