package com.dratera.biubiuclubchat.viewmodel.room

/**
 * 房间进入动作
 */
sealed interface RoomEntryAction {
    /** 开始进入房间 */
    data class StartEntry(val request: StreamOpenSource) : RoomEntryAction
    
    /** 提交密码 */
    data class SubmitPassword(val request: StreamOpenSource, val password: String) : RoomEntryAction
    
    /** 取消 */
    data object Cancel : RoomEntryAction
    
    /** 确认切换房间 */
    data class ConfirmSwitch(val request: StreamOpenSource, val autoUpMic: Boolean) : RoomEntryAction
    
    /** 确认离开连麦 */
    data class ConfirmLeaveMic(val request: StreamOpenSource, val autoUpMic: Boolean) : RoomEntryAction
    
    /** 取消恢复房间 */
    data class CancelRestore(val liveId: String) : RoomEntryAction
}
