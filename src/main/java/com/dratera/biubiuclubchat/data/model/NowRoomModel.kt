package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("id")
    val roomId: String = "",
    
    @c_2("uid")
    val roomUserId: String = "",
    
    @c_2("numid")
    val roomCode: String = "",
    
    @c_2("room_cover")
    val roomCover: String = "",
    
    @c_2("room_name")
    val roomName: String = "",

    @c_2("mic_position")
    val micPosition: Int = -1
)
