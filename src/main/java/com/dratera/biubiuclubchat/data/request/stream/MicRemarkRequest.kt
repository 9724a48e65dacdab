package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改麦位注释
 */
data class MicRemarkRequest(
    @c_2("room_id")
    val roomId: String,
    @c_2("mic_position")
    val micPosition: Int,
    @c_2("remark")
    val remark: String? = null
)
