package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * Without a user id and a positive applyTime, listItemKey follows object identity, so an equal
 * copy gets a different key.
 */
data class MicApplyItem(
    @SerializedName("apply_time")
    val applyTime: Long = 0L,
    @SerializedName("pay_amount")
    val payAmount: Int = 0,
    @SerializedName("diff_amount")
    val diffAmount: Int = 0,
    @SerializedName("user_info")
    val userInfo: MicApplyUserInfo = MicApplyUserInfo()
) {
    // Falls back to an identity-based key when user id or apply time is missing
    val listItemKey: String
        get() = "${userInfo.userId}_$applyTime"
            .takeIf { userInfo.userId.isNotBlank() && applyTime > 0 }
            ?: "mic_apply_${System.identityHashCode(this)}"
}
