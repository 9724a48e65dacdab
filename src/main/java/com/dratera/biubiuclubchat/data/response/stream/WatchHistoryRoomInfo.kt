/*
 * Holds one room entry from a watch-history response, with each JSON key mapped by Gson onto a
 * property that has a default value. Live status is derived from the raw online flag rather than
 * read from its own key.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryInfo
import com.dratera.biubiuclubchat.data.response.home.RoomTag

/**
 * Only roomConnectStatus (1) and customerService (2) default to non-zero numbers; the other
 * numeric fields start at 0.
 */
data class WatchHistoryRoomInfo(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("uid")
    val uid: Long = 0,

    @SerializedName("numid")
    val numid: String = "",

    @SerializedName("room_name")
    val roomName: String = "",

    @SerializedName("room_cover")
    val roomCover: String = "",

    @SerializedName("ticket")
    val ticket: String = "",

    @SerializedName("hot")
    val hot: Int = 0,

    @SerializedName("cate_info")
    val cateInfo: RoomCategoryInfo = RoomCategoryInfo(),

    @SerializedName("tags")
    val tags: List<RoomTag> = emptyList(),

    @SerializedName("room_connect_status")
    val roomConnectStatus: Int = 1,

    @SerializedName("customer_service")
    val customerService: Int = 2,

    @SerializedName("is_online")
    val isOnline: Int = 0,

    @SerializedName("online_count")
    val onlineCount: Int = 0,

    @SerializedName("region_code")
    val regionCode: String = ""
) {
    /**
     * Only an isOnline of exactly 1 counts as live, so 0, 2 or any other code gives false; it has
     * no backing field and is recomputed on each read.
     */
    val isLive: Boolean get() = isOnline == 1
}
