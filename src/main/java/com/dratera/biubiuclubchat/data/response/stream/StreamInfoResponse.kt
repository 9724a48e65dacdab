/*
 * Gson builds this stream info from JSON, reading "cate_info" into StreamInfoCateInfo and the
 * "tags" array into RoomTagInfo items.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent keys
 * at zero, empty strings, a null cateInfo or an empty tags list.
 */
data class StreamInfoResponse(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("uid")
    val uid: Long = 0,
    @SerializedName("room_name")
    val roomName: String = "",
    @SerializedName("room_cover")
    val roomCover: String = "",
    @SerializedName("room_intro")
    val roomIntro: String = "",
    @SerializedName("room_pass")
    val roomPass: String = "",
    @SerializedName("room_background")
    val roomBackground: Int = 0,
    @SerializedName("back_img")
    val backImg: String = "",
    @SerializedName("room_type")
    val roomType: Int = 0,
    @SerializedName("room_class")
    val roomClass: Int = 0,
    @SerializedName("cate_info")
    val cateInfo: StreamInfoCateInfo? = null,
    @SerializedName("tags")
    val tags: List<RoomTagInfo> = emptyList()
)
