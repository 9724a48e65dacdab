/*
 * Lists the outcomes of trying to enter a room as a sealed hierarchy, so callers can branch over
 * every case with an exhaustive when.
 */
package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

sealed class RoomEntryState {
    data class RoomEntrySuccess(val response: StreamOpenResponse) : RoomEntryState()

    data class RoomEntryError(val message: String) : RoomEntryState()

    data object RoomEntryNeedPassword : RoomEntryState()

    /**
     * roomId and streamer must be given. roomUid, needConfig and canCreateVideoRoom fall back to
     * their defaults.
     */
    data class RoomEntryNeedCreate(
        val roomId: String,
        val roomUid: String = "",
        val streamer: Int,
        val needConfig: Boolean = false,
        val canCreateVideoRoom: Boolean = false,
    ) : RoomEntryState()

    data class RoomEntryLiveEnded(val roomId: String) : RoomEntryState()

    /**
     * expireSeconds gives how long the ban lasts, in seconds.
     */
    data class RoomEntryBanned(val expireSeconds: Int) : RoomEntryState()

    data class RoomEntryNeedRestore(val response: RoomRestoredResponse) : RoomEntryState()

    /**
     * Unlike RoomEntryError, carries no message.
     */
    data object RoomEntrySilentError : RoomEntryState()
}
