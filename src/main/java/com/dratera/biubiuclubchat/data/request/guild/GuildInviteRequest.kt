package com.dratera.biubiuclubchat.data.request.guild

import serialization.JsonField

/**
 * The annotation sets user_id as the JSON key for userId.
 */
data class GuildInviteRequest(
    @field:JsonField("user_id") val userId: String
)
