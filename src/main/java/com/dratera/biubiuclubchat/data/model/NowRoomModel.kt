package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 房间基础信息
 * @property roomId 房间ID
 * @property roomUserId 房主用户ID
 * @property roomCode 房间唯一码
 * @property roomCover 封面URL
 * @property roomName 房间名称
 * @property micPosition 麦位索引，默认 -1
 */
data class NowRoomModel(
    @SerializedName("id")
    val roomId: String = "",
    
    @SerializedName("uid")
    val roomUserId: String = "",
    
    @SerializedName("numid")
    val roomCode: String = "",
    
    @SerializedName("room_cover")
    val roomCover: String = "",
    
    @SerializedName("room_name")
    val roomName: String = "",

    @SerializedName("mic_position")
    val micPosition: Int = -1
)
