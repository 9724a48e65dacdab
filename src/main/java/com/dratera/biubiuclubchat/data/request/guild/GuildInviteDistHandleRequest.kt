/*
 * JSON body naming one application by apply_id and msg_seq, with an optional total_confirm count.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildInviteDistHandleRequest(
    @field:JsonField("apply_id") val applyId: String,
    @field:JsonField("msg_seq") val msgSeq: String,
    @field:JsonField("total_confirm") val totalConfirm: Int? = null
)
