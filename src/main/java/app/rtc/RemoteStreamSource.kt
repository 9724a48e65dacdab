package app.rtc

import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.RoomEntryState

/**
 * The room requests sent to the backend: open, create and quit a room, take and leave a seat, and
 * the seat and room sound switches. [StreamRoomService] sends them through the stream API.
 */
interface RemoteStreamSource {
    suspend fun openRoom(request: StreamOpenRequest): RoomEntryState

    suspend fun quitRoom(roomId: String): Result<Unit>

    suspend fun createRoom(request: StreamCreateRequest): Result<StreamOpenResponse>

    suspend fun closeMicSound(roomId: String, userId: String, token: String, seatIndex: Int): Result<SoundStatusResponse>

    suspend fun closeSound(roomId: String, userId: String, token: String): Result<Unit>

    suspend fun openMicSound(roomId: String, userId: String, token: String, seatIndex: Int): Result<SoundStatusResponse>

    suspend fun micDown(roomId: String, userId: String, token: String, streamId: String, seatIndex: Int): Result<Unit>

    suspend fun micUp(roomId: String, userId: String, token: String, seatIndex: Int): Result<MicInfo>

    suspend fun openSound(roomId: String, userId: String, token: String): Result<Unit>
}
