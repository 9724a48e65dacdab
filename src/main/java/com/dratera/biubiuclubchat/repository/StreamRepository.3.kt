package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.CopyMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.DeleteCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.DeleteMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.DismissRtcRequest
import com.dratera.biubiuclubchat.data.request.stream.PkRoomRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.network.StreamApiService

// Suspending calls that run stream API requests through the API call executor.
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val userManager: UserManager,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * The bare id is wrapped in CopyMusicRequest here, so callers never build the request body
     * themselves.
     */
    suspend fun copyMusic(musicId: String): Result<Unit> {
        return apiCallExecutor.execute { streamApiService.copyMusic(CopyMusicRequest(musicId)) }
    }

    /**
     * Only this call passes onHttpError on to the executor; the other methods here keep the
     * executor's default handling.
     */
    suspend fun createRoom(request: StreamCreateRequest, onHttpError: ((Int, String?) -> Unit)? = null): Result<StreamOpenResponse> {
        return apiCallExecutor.execute(onHttpError = onHttpError) { streamApiService.createRoom(request) }
    }

    suspend fun deleteCustomBg(request: DeleteCustomBgRequest): Result<Any> {
        return apiCallExecutor.execute { streamApiService.deleteCustomBg(request) }
    }

    suspend fun deleteMusic(musicId: String): Result<Unit> {
        return apiCallExecutor.execute { streamApiService.deleteMusic(DeleteMusicRequest(musicId)) }
    }

    /**
     * The room id is sent wrapped in PkRoomRequest.
     */
    suspend fun disconnectConnect(roomId: Int): Result<com.google.gson.i> {
        return apiCallExecutor.execute { streamApiService.disconnectConnect(PkRoomRequest(roomId)) }
    }

    /**
     * Typed as Result<Any>, so callers get no typed response body.
     */
    suspend fun dismissRtc(liveId: String): Result<Any> {
        return apiCallExecutor.execute { streamApiService.dismissRtc(DismissRtcRequest(liveId)) }
    }

}
