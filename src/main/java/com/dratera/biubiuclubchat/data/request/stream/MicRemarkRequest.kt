package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 修改麦位注释
 */
data class MicRemarkRequest(
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("mic_position")
    val micPosition: Int,
    @SerializedName("remark")
    val remark: String? = null
)
