package com.dratera.biubiuclubchat.data.request.guild

import serialization.JsonField

/**
 * The userId property goes out under guild_uid, not user_id.
 */
data class GuildRemoveMemberRequest(
    @field:JsonField("guild_uid") val userId: String
)
