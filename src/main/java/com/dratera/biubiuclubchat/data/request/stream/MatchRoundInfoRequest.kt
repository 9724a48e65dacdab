package com.dratera.biubiuclubchat.data.request.stream

import json.JsonField

/**
 * 对局轮信息
 */
data class MatchRoundInfoRequest(
    @JsonField("room_id")
    val roomId: Int //	直播房间ID
)
