package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse

/**
 * 房间进入状态
 */
sealed interface RoomEntryState {
    /** 空闲状态 */
    data object Idle : RoomEntryState
    
    /** 初始状态 */
    data object Initial : RoomEntryState
    
    /** 加载中 */
    data object Loading : RoomEntryState
    
    /** 需要密码 */
    data class PasswordRequired(
        val request: StreamOpenSource
    ) : RoomEntryState
    
    /** 切换房间确认 */
    data class SwitchRoomConfirm(
        val request: StreamOpenSource,
        val autoUpMic: Boolean
    ) : RoomEntryState
    
    /** 离开连麦确认 */
    data class LeaveMicConfirm(
        val request: StreamOpenSource,
        val autoUpMic: Boolean,
        val isProcessing: Boolean = false
    ) : RoomEntryState
    
    /** 恢复房间确认 */
    data class RestoreRequired(
        val response: RoomRestoredResponse
    ) : RoomEntryState
    
    /** 视频流主播不能切换房间 */
    data object VideoHostCannotSwitch : RoomEntryState
    
    /** 错误状态 */
    data class Error(
        val message: String
    ) : RoomEntryState
    
    /** 封禁中 */
    data class Banned(
        val expireSeconds: Int
    ) : RoomEntryState
    
    /** 等待进入房间 */
    data class WaitingForRoom(
        val roomId: String
    ) : RoomEntryState
}
