/*
 * Holds a red packet config reply, where remainCount defaults to zero.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

data class RedPacketConfigResponse(
    @SerializedName("remain_count")
    val remainCount: Int = 0,
)
