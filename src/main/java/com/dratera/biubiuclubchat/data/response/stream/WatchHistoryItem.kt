/*
 * Holds one watch-history entry that Gson fills from room_info, user_info and the last enter and
 * live times. The lazy room property reshapes the entry into a PopularRoomResponse. listItemKey
 * joins the room id with the enter time: room 12 entered at "t" gives "12_t".
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.home.RoomUserInfo

/**
 * 观看历史记录项
 */
data class WatchHistoryItem(
    @SerializedName("room_info")
    val roomInfo: WatchHistoryRoomInfo = WatchHistoryRoomInfo(),
    @SerializedName("user_info")
    val userInfo: RoomUserInfo = RoomUserInfo(),
    @SerializedName("last_enter_time")
    val lastEnterTime: String = "",
    @SerializedName("last_live_time")
    val lastLiveTime: String = ""
) {
    // 由room_info与user_info组合出的房间数据，首次访问时创建
    val room: PopularRoomResponse by lazy {
        // Passes the room_info fields and userInfo into a PopularRoomResponse, turning the room id
        // into a string. Because the property is lazy, this is built once per item instance.
        PopularRoomResponse(
            roomId = roomInfo.id.toString(),
            roomName = roomInfo.roomName,
            hot = roomInfo.hot,
            numId = roomInfo.numid,
            roomCover = roomInfo.roomCover,
            ticket = roomInfo.ticket,
            cateInfo = roomInfo.cateInfo,
            userInfo = userInfo,
            tags = roomInfo.tags,
            customerService = roomInfo.customerService, // 从room_info中获取
            roomConnectStatus = roomInfo.roomConnectStatus // 从room_info中获取
        )
    }

    // 获取列表项的唯一标识符
    val listItemKey: String get() = "${roomInfo.id}_${lastEnterTime}"
}
