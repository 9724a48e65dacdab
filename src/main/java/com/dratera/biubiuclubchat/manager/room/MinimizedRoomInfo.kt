package com.dratera.biubiuclubchat.manager.room

/**
 * 最小化房间信息
 */
data class MinimizedRoomInfo(
    val roomId: String,
    val roomName: String,
    val roomCover: String?,
    val roomUserId: String
)
