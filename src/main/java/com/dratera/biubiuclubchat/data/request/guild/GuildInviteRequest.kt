/*
 * Gson body with a single required user_id string, shaped like GuildInviteDistRequest.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildInviteRequest(
    @field:JsonField("user_id") val userId: String
)
