/*
 * Body naming, by its id, the guild application that a decision applies to.
 */
package com.dratera.biubiuclubchat.data.request.guild

import com.google.gson.annotations.SerializedName

data class GuildApplyDecisionRequest(
    /** 申请ID */
    @SerializedName("apply_id")
    val applyId: String
)
