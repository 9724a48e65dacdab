package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

/**
 * 对局轮信息
 */
data class MatchRoundInfoRequest(
    @JsonField("room_id")
    val roomId: Int //	直播房间ID
)
