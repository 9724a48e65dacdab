package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Lists default to empty rather than null; counts are separate fields, not derived from list
 * sizes.
 */
data class MicApplyResponse(
    @c_2("apply_list")
    val applyList: List<MicApplyItem> = emptyList(),
    @c_2("apply_count")
    val applyCount: Int = 0,
    @c_2("pay_list")
    val payList: List<MicApplyItem> = emptyList(),
    @c_2("pay_count")
    val payCount: Int = 0
)
