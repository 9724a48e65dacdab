/*
 * Sealed set of outcomes that a caller can match exhaustively in a when expression. Some carry a
 * stream-open or room-restored response, others a room ID, expiry seconds or a message, and the
 * data objects carry nothing.
 */
package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

sealed class EnterResult {
    data class Entered(val response: StreamOpenResponse) : EnterResult()
    /**
     * When only the room ID is given, roomUid defaults to an empty string and canCreateVideoRoom
     * to false.
     */
    data class NeedConfig(val roomId: String, val roomUid: String = "", val canCreateVideoRoom: Boolean = false) : EnterResult()
    data class NeedRestoreResult(val response: RoomRestoredResponse) : EnterResult()
    data class AlreadyInRoom(val roomId: String) : EnterResult()
    /**
     * When no value is given, expireSeconds defaults to 0.
     */
    data class BannedResult(val expireSeconds: Int = 0) : EnterResult()
    data object AlreadyEntered : EnterResult()
    data object NeedPasswordResult : EnterResult()
    /**
     * isSwitch stays false unless the producer sets it.
     */
    data class EnterFailed(val message: String, val isSwitch: Boolean = false) : EnterResult()
    data object AlreadyInCurrentRoom : EnterResult()
    data object SilentResult : EnterResult()
    /**
     * Live video room has already ended.
     * @param roomId The room ID that ended.
     */
    data class LiveEndedResult(val roomId: String = "") : EnterResult()
}
