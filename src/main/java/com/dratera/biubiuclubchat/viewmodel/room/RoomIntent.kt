package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Idle carries no request; FetchMasterInfo carries the room id.
 */
sealed interface RoomIntent {
    /** 空闲状态 */
    object Idle : RoomIntent

    /** 获取房间主信息 */
    data class FetchMasterInfo(val roomId: String) : RoomIntent
}
