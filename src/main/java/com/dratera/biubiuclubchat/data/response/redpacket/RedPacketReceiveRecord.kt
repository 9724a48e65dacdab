package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * The blank-id fallback key is tied to this instance, so it changes each time the response is
 * parsed again.
 */
data class RedPacketReceiveRecord(
    @SerializedName("open_money") val openMoney: String,
    @SerializedName("is_luck") val isLuck: Int,
    @SerializedName("user_info") val userInfo: RedPacketDetailUserInfo
) {
    // Falls back to an identity-based key when the user id is blank
    val listItemKey: String
        get() = userInfo.userId.toString().ifBlank { "rp_receive_${System.identityHashCode(this)}" }
}
