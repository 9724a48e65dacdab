package stream.api

import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.RoomEntryState
import kotlinx.coroutines.flow.StateFlow

/**
 * The room repository: create, open and quit a room on the backend, and the current room's ids and
 * open response.
 */
interface StreamRepository {

    /**
     * Suspending, like fetchStream and openRoom.
     */
    suspend fun createStream(streamCreateRequest: StreamCreateRequest): Result<StreamOpenResponse>

    /** Quits the room [id] on the backend. */
    suspend fun fetchStream(id: String): Result<Unit>

    /**
     * Plain getters that never suspend.
     */
    fun getCurrentRoomId(): String?

    fun getStreamId(): String

    fun clear()

    fun observeStreams(): StateFlow<StreamOpenResponse?>

    suspend fun openRoom(streamOpenRequest: StreamOpenRequest): RoomEntryState
}
