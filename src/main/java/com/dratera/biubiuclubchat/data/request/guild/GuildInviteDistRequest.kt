/*
 * Gson body carrying one required user_id string, with the key set on the backing field.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildInviteDistRequest(
    @field:JsonField("user_id") val userId: String
)
