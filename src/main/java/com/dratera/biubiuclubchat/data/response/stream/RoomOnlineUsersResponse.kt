/*
 * Gson target for a room's online users: the visitor_num count plus the entry list, each defaulted
 * when missing.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomOnlineUsersResponse(
    // 在线用户数量
    @SerializedName("visitor_num")
    val visitorNum: Int = 0,
    @SerializedName("data")
    val data: List<OnlineUserInfo> = emptyList()
)
