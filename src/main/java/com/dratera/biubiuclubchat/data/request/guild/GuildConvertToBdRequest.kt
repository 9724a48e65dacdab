/*
 * Body carrying the id of the user in a guild convert-to-Bd request.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildConvertToBdRequest(
    /** 用户ID */
    @SerializedName("user_id")
    val userId: String
)
