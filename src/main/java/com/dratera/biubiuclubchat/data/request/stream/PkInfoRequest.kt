package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 获取房间PK信息
 */
data class PkInfoRequest(
    @SerializedName("room_id")
    val roomId: Int
)
