/*
 * Maps one pushed room entry from JSON via Gson, renaming keys such as id and uid to roomId and
 * roomUserId.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

/**
 * user is nullable, so a missing user_info leaves it null rather than an empty object.
 */
data class RoomPushResponse(
    @SerializedName("id")
    val roomId: String = "",

    @SerializedName("uid")
    val roomUserId: String = "",

    @SerializedName("room_name")
    val roomName: String = "",

    @SerializedName("hot")
    val hot: Long = 0L,

    @SerializedName("visitor_count")
    val count: Long = 0,

    @SerializedName("room_cover")
    val roomCover: String = "",

    @SerializedName("user_info")
    val user: RoomPushUser? = null
)
