package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName as c_2
import androidx.compose.runtime.Immutable

/**
 * Compose may skip recomposing an item whose instance equals the previous one.
 */
@Immutable
data class PopularRoomResponse(
    @c_2("id")
    val roomId: String = "",
    @c_2("room_name")
    val roomName: String = "",
    @c_2("hot")
    val hot: Int = 0,
    @c_2("numid")
    val numId: String = "",
    @c_2("room_cover")
    val roomCover: String = "",
    @c_2("ticket")
    val ticket: String = "",
    @c_2("cate_info")
    val cateInfo: RoomCategoryInfo = RoomCategoryInfo(),
    @c_2("user_info")
    val userInfo: RoomUserInfo = RoomUserInfo(),
    @c_2("tags")
    val tags: List<RoomTag> = emptyList(),
    @c_2("badges")
    val badges: List<RoomBadge> = emptyList(),
    @c_2("customer_service")
    val customerService: Int = 2,
    @c_2("room_connect_status")
    val roomConnectStatus: Int = CONNECT_FREE
) {
    /**
     * Codes for roomConnectStatus, compared by exact value; CONNECT_FREE is its default.
     */
    companion object {
        const val CONNECT_FREE = 1
        const val CONNECT_ACTIVE = 2
        const val CONNECT_PK = 3
        const val CONNECT_CHAT = 4
        const val CONNECT_CHAT_PK = 5
    }

    /** Falls back to an identity-based key when the room id is blank. */
    val listItemKey: String
        get() = roomId.takeIf { it.isNotBlank() } ?: "room_${System.identityHashCode(this)}"

    /**
     * True only for CONNECT_PK (3); CONNECT_CHAT_PK (5) does not show the badge.
     */
    val showPkBadge: Boolean
        get() = roomConnectStatus == CONNECT_PK
}
