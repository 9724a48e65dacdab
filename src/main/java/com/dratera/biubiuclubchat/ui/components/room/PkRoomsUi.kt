package com.dratera.biubiuclubchat.ui.components.room

/**
 * PK 房间 UI 数据：蓝队与红队的坑位。
 */
data class PkRoomsUi(
    /** 蓝队坑位 */
    val blueSlots: List<PkRoomSlot>,
    /** 红队坑位 */
    val redSlots: List<PkRoomSlot>,
)
