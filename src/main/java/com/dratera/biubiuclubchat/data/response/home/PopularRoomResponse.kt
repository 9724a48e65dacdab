/*
 * Gson-mapped model of one popular room entry, read by Compose through the derived listItemKey and
 * showPkBadge properties. Every parameter has a default, so Kotlin supplies a no-arg constructor
 * that Gson can use, leaving keys absent from the JSON at these values.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.Immutable

@Immutable
data class PopularRoomResponse(
    @SerializedName("id")
    val roomId: String = "",
    @SerializedName("room_name")
    val roomName: String = "",
    @SerializedName("hot")
    val hot: Int = 0,
    @SerializedName("numid")
    val numId: String = "",
    @SerializedName("room_cover")
    val roomCover: String = "",
    @SerializedName("ticket")
    val ticket: String = "",
    @SerializedName("cate_info")
    val cateInfo: RoomCategoryInfo = RoomCategoryInfo(),
    @SerializedName("user_info")
    val userInfo: RoomUserInfo = RoomUserInfo(),
    @SerializedName("tags")
    val tags: List<RoomTag> = emptyList(),
    @SerializedName("badges")
    val badges: List<RoomBadge> = emptyList(),
    @SerializedName("customer_service")
    val customerService: Int = 2,
    @SerializedName("room_connect_status")
    val roomConnectStatus: Int = CONNECT_FREE
) {
    /**
     * Codes compared against roomConnectStatus; a room whose JSON has no room_connect_status key
     * counts as CONNECT_FREE.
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
     * True only for status 3; CONNECT_CHAT_PK (5) does not show the badge.
     */
    val showPkBadge: Boolean
        get() = roomConnectStatus == CONNECT_PK
}
