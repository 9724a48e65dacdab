package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/** 房间标签信息 */
data class GuildRoomTag(
    @SerializedName("id") val id: Int = 0, // 标签ID
    @SerializedName("bg_img") val icon: String = "", // 标签图标
    @SerializedName("name") val name: String = "" // 标签名称
)
