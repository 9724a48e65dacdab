package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.MuteAllRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenBoxRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.OpenSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.PayCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.network.StreamApiService

// Stream API calls: mute all, open a box, open mic and room sound, open a room,
// pay for a custom background. Each call runs through the ApiCallExecutor.
class StreamRepository 
 constructor(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    // Builds the request from roomId and status here; most other calls take a ready request.
    suspend fun muteAll(roomId: String, status: Int): Result<Any> {
        return apiCallExecutor.execute {
            streamApiService.muteAll(MuteAllRequest(roomId, status))
        }
    }
    suspend fun openBox(roomId: String): Result<Any?> {
        // Passes 0 as the executor's first argument instead of its default, and the result allows
        // null, unlike muteAll, openMicSound and openSound.
        return apiCallExecutor.execute(0) { streamApiService.openBox(OpenBoxRequest(roomId)) }
    }

    suspend fun openMicSound(request: OpenMicSoundRequest): Result<Any> {
        return apiCallExecutor.execute { streamApiService.openMicSound(request) }
    }
    suspend fun openRoom(request: StreamOpenRequest, onError: (Int, String?) -> Unit): Result<Any> {
        // The only call that forwards the caller's onError to the executor; it takes an Int and a
        // possibly null String.
        return apiCallExecutor.execute(onError = onError) { streamApiService.openRoom(request) }
    }
 
    suspend fun openSound(request: OpenSoundRequest): Result<Any> {
        return apiCallExecutor.execute { streamApiService.openSound(request) }
    }
 
    suspend fun payCustomBg(request: PayCustomBgRequest): Result<Any> {
        // Also passes 0 to the executor, matching openBox.
        return apiCallExecutor.execute(0) { streamApiService.payCustomBg(request) }
    }
 
}
