package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only remain_count; a no-argument instance has a count of 0.
 */
data class RedPacketConfigResponse(
    @c_2("remain_count")
    val remainCount: Int = 0,
)
