/*
 * Describes one anchor entry in a PK list, combining room and user sub-objects with connection
 * data. connectAnchorList stays a raw JsonElement. anchorId and invitable are recomputed on each
 * access.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class PkAnchorItem(
    @SerializedName("room_info")
    val roomInfo: PkAnchorRoomInfo? = null,
    @SerializedName("user_info")
    val userInfo: PkAnchorUserInfo? = null,
    @SerializedName("visitor_count")
    val visitorCount: Int = 0,
    @SerializedName("room_connect_status")
    val roomConnectStatus: Int = 0,
    @SerializedName("connect_anchor_list")
    val connectAnchorList: JsonElement? = null,
    @SerializedName("connect_count")
    val connectCount: Int = 0
) {
    val anchorId: Long
        get() = userInfo?.id ?: 0L

    /**
     * An anchorId of 0 (no user_info) always makes this false. The two excluded connection
     * statuses do as well.
     */
    val invitable: Boolean
        get() = anchorId > 0 && roomConnectStatus != ROOM_CONNECT_STATUS_CONNECTING && roomConnectStatus != ROOM_CONNECT_STATUS_CROSS_PK
}
