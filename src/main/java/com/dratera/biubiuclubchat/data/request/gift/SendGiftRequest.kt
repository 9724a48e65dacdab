/*
 * Describes a gift send, optionally in a room and to target users.
 */
package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName

/**
 * Gson writes giftId as "id" and targetUserIds as "fromUid"; count defaults to one.
 */
data class SendGiftRequest(
    @SerializedName("room_id")
    val roomId: String? = null,

    @SerializedName("id")
    val giftId: String,

    @SerializedName("fromUid")
    val targetUserIds: String? = null,

    @SerializedName("num")
    val count: Int = 1,

    @SerializedName("find_friend")
    val isFindFriend: Boolean? = null,

    @SerializedName("send_uuid")
    val sendUuid: String? = null
)
