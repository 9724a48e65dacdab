package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 获取房间PK信息
 */
data class PkInfoRequest(
    @c_2("room_id")
    val roomId: Int
)
