package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/** 房间得分 */
data class PkRoomScore(
    @SerializedName("room_id")
    val roomId: String = "",

    @SerializedName("host_id")
    val hostId: String = "",

    @SerializedName("score")
    val score: Long = 0L,

    @SerializedName("contribute_user_list")
    val contributeUserList: List<PkContributor>? = null,

    @SerializedName("mic_list")
    val micList: List<MicInfo>? = null
)
