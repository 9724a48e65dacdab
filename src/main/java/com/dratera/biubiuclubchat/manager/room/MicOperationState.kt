/*
 * Models which mic operation is in progress; each in-flight variant carries an operationId, and
 * Idle is a singleton object with no data.
 */
package com.dratera.biubiuclubchat.manager.room

/**
 * 麦位操作状态
 */
sealed class MicOperationState {
    object Idle : MicOperationState()
    data class TakingMic(val position: Int, val operationId: String) : MicOperationState()
    data class OpeningMic(val operationId: String) : MicOperationState()
    data class ClosingMic(val operationId: String) : MicOperationState()
    /** 下麦中 */
    data class LeavingMic(val userId: String, val position: Int, val operationId: String) : MicOperationState()
}
