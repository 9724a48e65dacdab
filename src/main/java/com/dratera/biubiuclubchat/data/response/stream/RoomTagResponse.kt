/*
 * Gson target for a room tag with id, type, background image, attr and name; absent keys fall back
 * to an empty string or zero.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomTagResponse(
    // 房间标签id
    @SerializedName("id")
    val id: String = "",
    @SerializedName("type")
    val type: Int = 0,
    // 背景图
    @SerializedName("bg_img")
    val bgImg: String = "",
    @SerializedName("attr")
    val attr: String = "",
    // 标签名称
    @SerializedName("name")
    val name: String = "",
)
