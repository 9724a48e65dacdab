package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only roomId is required; every other field defaults to null, so an instance can carry any subset
 * of them.
 */
data class StreamEditRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("uid")
    val roomUserId: String? = null,
    @c_2("room_pass")
    val roomPass: String? = null,
    @c_2("cover")
    val cover: String? = null,
    @c_2("room_intro")
    val roomIntro: String? = null,
    @c_2("room_name")
    val roomName: String? = null,
    @c_2("room_background")
    val roomBackground: String? = null,
    @c_2("room_type")
    val roomType: String? = null,
    @c_2("mic_num")
    val micNum: Int? = null,
    @c_2("tag_ids")
    val tagIds: String? = null,
)
