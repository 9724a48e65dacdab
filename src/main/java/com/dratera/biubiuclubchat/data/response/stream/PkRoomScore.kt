package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/** 房间得分 */
data class PkRoomScore(
    @c_2("room_id")
    val roomId: String = "",

    @c_2("host_id")
    val hostId: String = "",

    @c_2("score")
    val score: Long = 0L,

    @c_2("contribute_user_list")
    val contributeUserList: List<PkContributor>? = null,

    @c_2("mic_list")
    val micList: List<MicInfo>? = null
)
