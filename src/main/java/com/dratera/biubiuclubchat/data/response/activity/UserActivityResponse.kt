package com.dratera.biubiuclubchat.data.response.activity

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * isRoomOnline being true implies roomInfo is non-null, which toJumpModel's roomInfo!! relies on.
 */
data class UserActivityResponse(
    @c_2("room_id") val roomId: Long,
    @c_2("room_uid") val roomUid: Long,
    @c_2("title") val title: String,
    @c_2("cover") val cover: String,
    @c_2("open_time") val openTime: String,
    @c_2("expire_time") val expireTime: String,
    @c_2("country_short_name") val countryShortName: String,
    @c_2("country_sort") val countrySort: Int,
    @c_2("time_sort") val timeSort: Int,
    @c_2("room_info") val roomInfo: RoomInfo?,
    @c_2("time") val time: String
) {
    /**
     * Keyed on roomId, so the same room keeps its key across reloads.
     */
    val listItemKey: String
        get() = "user_activity_${roomId}"

    /**
     * A null roomInfo, or any isOnline value other than 1, counts as offline.
     */
    val isRoomOnline: Boolean
        get() = roomInfo?.isOnline == 1

    fun toJumpModel(): JumpModel? {
        if (!isRoomOnline) return null
        return JumpModel(
            title = title,
            url = "room/${roomInfo!!.id}",
            method = "page",
            img = cover
        )
    }
}
