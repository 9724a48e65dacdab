/*
 * Gson body for editing a stream room; only roomId is required, the rest default to null.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * roomUserId goes out under the uid key, not room_uid as in StreamOpenRequest; tagIds is one
 * string, not a list.
 */
data class StreamEditRequest(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("uid")
    val roomUserId: String? = null,
    @SerializedName("room_pass")
    val roomPass: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("room_intro")
    val roomIntro: String? = null,
    @SerializedName("room_name")
    val roomName: String? = null,
    @SerializedName("room_background")
    val roomBackground: String? = null,
    @SerializedName("room_type")
    val roomType: String? = null,
    @SerializedName("mic_num")
    val micNum: Int? = null,
    @SerializedName("tag_ids")
    val tagIds: String? = null,
)
