/*
 * Gson model holding two MicApplyItem lists, apply and pay, each with its own count; missing lists
 * default to empty, not null.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class MicApplyResponse(
    @SerializedName("apply_list")
    val applyList: List<MicApplyItem> = emptyList(),
    @SerializedName("apply_count")
    val applyCount: Int = 0,
    @SerializedName("pay_list")
    val payList: List<MicApplyItem> = emptyList(),
    @SerializedName("pay_count")
    val payCount: Int = 0
)
