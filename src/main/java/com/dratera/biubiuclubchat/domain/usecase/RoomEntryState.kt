package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

/**
 * Sealed, so an exhaustive when must handle every entry outcome.
 */
sealed class RoomEntryState {
    data class Success(val response: StreamOpenResponse) : RoomEntryState()

    data class Error(val message: String) : RoomEntryState()

    data object NeedPassword : RoomEntryState()

    data class NeedCreate(
        val roomId: String,
        val roomUid: String = "",
        val streamer: Int,
        val needConfig: Boolean = false,
        val canCreateVideoRoom: Boolean = false,
    ) : RoomEntryState()

    data class LiveEnded(val roomId: String) : RoomEntryState()

    data class RoomBanned(val expireSeconds: Int) : RoomEntryState()

    data class NeedRestore(val response: RoomRestoredResponse) : RoomEntryState()

    /**
     * Unlike Error, carries no message.
     */
    data object SilentError : RoomEntryState()
}
