package com.dratera.biubiuclubchat.data.request.gift

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only giftId is required; count defaults to one gift per send.
 */
data class SendGiftRequest(
    @c_2("room_id")
    val roomId: String? = null,

    @c_2("id")
    val giftId: String,

    @c_2("fromUid")
    val targetUserIds: String? = null,

    @c_2("num")
    val count: Int = 1,

    @c_2("find_friend")
    val isFindFriend: Boolean? = null,

    @c_2("send_uuid")
    val sendUuid: String? = null
)
