/*
 * Gson target for a room tag, with the same keys as RoomTagResponse minus attr, each defaulting to
 * empty or zero.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomTagInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: Int = 0,
    // 背景图
    @SerializedName("bg_img")
    val bgImg: String = "",
    @SerializedName("name")
    val name: String = "",
)
