package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

/** 公会房间信息 */
data class GuildRoomInfo(
    @SerializedName("id") val roomId: String = "", // 房间ID
    @SerializedName("numid") val numId: String = "", // 房间靓号
    @SerializedName("room_name") val roomName: String = "", // 房间名称
    @SerializedName("room_cover") val roomCover: String = "", // 房间封面图
    @SerializedName("room_intro") val roomIntro: String = "", // 房间简介
    @SerializedName("hot") val hot: Int = 0, // 热度
    @SerializedName("ticket") val ticket: String = "", // 门票
    @SerializedName("is_online") val isOnline: Int = 0, // 是否在线
    @SerializedName("tags") val tags: List<GuildRoomTag> = emptyList() // 房间标签列表
)
