/*
 * Has the same fields and JSON keys as GuildInviteDistHandleRequest: a required apply_id and
 * msg_seq, plus an optional total_confirm.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName as JsonField

data class GuildInviteHandleRequest(
    @field:JsonField("apply_id") val applyId: String,
    @field:JsonField("msg_seq") val msgSeq: String,
    @field:JsonField("total_confirm") val totalConfirm: Int? = null
)
