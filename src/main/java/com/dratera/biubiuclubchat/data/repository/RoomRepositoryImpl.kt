/*
 * Implements StreamRepository purely by delegation. The suspending room calls go to the remote
 * source and return its result unchanged, while id lookups, clearing and observation read the
 * local room state.
 */
package com.dratera.biubiuclubchat.data.repository

import app.rtc.RemoteStreamSource
import app.rtc.RoomLocalSource
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.RoomEntryState
import com.dratera.biubiuclubchat.manager.room.RoomStateMachine
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow
import stream.api.StreamRepository

/**
 * The room repository: opening, creating and quitting go to the backend through [source]; the
 * current room's response and ids come from the local room state [state].
 */
@Singleton
class RoomRepositoryImpl @Inject constructor(
    private val source: RemoteStreamSource,
    private val state: RoomLocalSource,
    private val roomManager: RoomStateMachine,
) : StreamRepository {

    override suspend fun createStream(streamCreateRequest: StreamCreateRequest): Result<StreamOpenResponse> =
        source.createRoom(streamCreateRequest)

    /**
     * Forwards the id to the remote quit-room call, and the result carries only success or
     * failure.
     */
    override suspend fun fetchStream(id: String): Result<Unit> = source.quitRoom(id)

    /**
     * An empty live id counts as no current room, so "" becomes null while "42" stays "42".
     */
    override fun getCurrentRoomId(): String? = state.getLiveId().ifEmpty { null }

    /**
     * Unlike getCurrentRoomId, this reads the room id and turns a missing one into "", so it never
     * returns null.
     */
    override fun getStreamId(): String = state.getRoomId().orEmpty()

    override fun clear() = state.clear()

    /**
     * Returns the local state's own flow, so collectors see each response it stores, null
     * included.
     */
    override fun observeStreams(): StateFlow<StreamOpenResponse?> = state.response

    override suspend fun openRoom(streamOpenRequest: StreamOpenRequest): RoomEntryState =
        source.openRoom(streamOpenRequest)
}
