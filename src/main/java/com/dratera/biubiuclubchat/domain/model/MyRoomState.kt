package com.dratera.biubiuclubchat.domain.model

import com.dratera.biubiuclubchat.manager.RoomRole

/**
 * 当前用户在房间内的状态
 */
data class MyRoomState(
    val role: RoomRole = RoomRole.NOT_IN_ROOM,
    val userRole: RoomUserRole = RoomUserRole.NORMAL,
    val isMaster: Boolean = false,
    val isAdmin: Boolean = false,
    val selfSeat: SeatInfo? = null,
    val isSoundMuted: Boolean = false,
    val isLocalVideoOpen: Boolean = false,
    val banSpeak: Boolean = false,
    val banSpeakExpire: Long = 0L,
)
