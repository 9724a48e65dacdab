/*
 * Gson body whose userId property is written under the JSON key guild_uid, not user_id.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildRemoveMemberRequest(
    @field:JsonField("guild_uid") val userId: String
)
