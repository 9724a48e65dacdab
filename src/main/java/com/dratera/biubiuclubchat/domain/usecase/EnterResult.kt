package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

/**
 * Each case is one outcome of entering a room; when matching, the compiler requires every case to
 * be handled.
 */
sealed class EnterResult {
    data class Entered(val response: StreamOpenResponse) : EnterResult()
    /**
     * roomUid defaults to empty and canCreateVideoRoom to false when neither is supplied.
     */
    data class NeedCreateConfig(val roomId: String, val roomUid: String = "", val canCreateVideoRoom: Boolean = false) : EnterResult()
    data class NeedRestore(val response: RoomRestoredResponse) : EnterResult()
    data class NeedUIRecovery(val roomId: String) : EnterResult()
    /**
     * expireSeconds defaults to 0 when no expiry is given.
     */
    data class RoomBanned(val expireSeconds: Int = 0) : EnterResult()
    data object Restored : EnterResult()
    data object NeedPassword : EnterResult()
    data class Error(val message: String, val isSwitch: Boolean = false) : EnterResult()
    data object AlreadyInRoom : EnterResult()
    data object SilentError : EnterResult()
    /**
     * Live video room has already ended.
     * @param roomId The room ID that ended.
     */
    data class LiveEnded(val roomId: String = "") : EnterResult()
}
