/*
 * Gson model of an opened red packet's detail, the current user's received amount as text, and the
 * claim records.
 */
package com.dratera.biubiuclubchat.data.response.redpacket

import com.google.gson.annotations.SerializedName

/**
 * None of these properties has a default value.
 */
data class RedPacketReceiveDetailResponse(
    @SerializedName("red_packet") val redPacket: RedPacketDetailInfo,
    @SerializedName("my_receive_money") val myReceiveMoney: String,
    @SerializedName("receive_list") val receiveList: List<RedPacketReceiveRecord>
)
