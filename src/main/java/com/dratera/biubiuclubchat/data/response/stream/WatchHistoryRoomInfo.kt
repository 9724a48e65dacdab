package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryInfo
import com.dratera.biubiuclubchat.data.response.home.RoomTag

/**
 * Every field has a default, so missing keys still yield an instance; roomConnectStatus and
 * customerService default to 1 and 2, not 0.
 */
data class WatchHistoryRoomInfo(
    @c_2("id")
    val id: Int = 0,

    @c_2("uid")
    val uid: Long = 0,

    @c_2("numid")
    val numid: String = "",

    @c_2("room_name")
    val roomName: String = "",

    @c_2("room_cover")
    val roomCover: String = "",

    @c_2("ticket")
    val ticket: String = "",

    @c_2("hot")
    val hot: Int = 0,

    @c_2("cate_info")
    val cateInfo: RoomCategoryInfo = RoomCategoryInfo(),

    @c_2("tags")
    val tags: List<RoomTag> = emptyList(),

    @c_2("room_connect_status")
    val roomConnectStatus: Int = 1,

    @c_2("customer_service")
    val customerService: Int = 2,

    @c_2("is_online")
    val isOnline: Int = 0,

    @c_2("online_count")
    val onlineCount: Int = 0,

    @c_2("region_code")
    val regionCode: String = ""
) {
    /**
     * Only exactly 1 is live; any other value, including the default 0, is not.
     */
    val isLive: Boolean get() = isOnline == 1
}
