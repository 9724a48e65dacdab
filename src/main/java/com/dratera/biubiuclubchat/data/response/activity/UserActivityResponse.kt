/*
 * Describes one room activity entry parsed by Gson and turns it into a page jump to its room, but
 * only while the room reports online.
 */
package com.dratera.biubiuclubchat.data.response.activity

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel

data class UserActivityResponse(
    @SerializedName("room_id") val roomId: Long,
    @SerializedName("room_uid") val roomUid: Long,
    @SerializedName("title") val title: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("open_time") val openTime: String,
    @SerializedName("expire_time") val expireTime: String,
    @SerializedName("country_short_name") val countryShortName: String,
    @SerializedName("country_sort") val countrySort: Int,
    @SerializedName("time_sort") val timeSort: Int,
    @SerializedName("room_info") val roomInfo: RoomInfo?,
    @SerializedName("time") val time: String
) {
    /**
     * Depends on roomId alone, so room 42 gives user_activity_42 for every entry of that room.
     */
    val listItemKey: String
        get() = "user_activity_${roomId}"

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
