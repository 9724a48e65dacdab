package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.BanSpeakRequest
import com.dratera.biubiuclubchat.data.request.stream.BlockUserRequest
import com.dratera.biubiuclubchat.data.request.stream.BuyPropRequest
import com.dratera.biubiuclubchat.data.request.stream.CloseMicSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.CloseSoundRequest
import com.dratera.biubiuclubchat.data.request.stream.InviteDecisionRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.SoundStatusResponse
import com.dratera.biubiuclubchat.network.StreamApiService
import com.google.gson.JsonElement as i_2

/**
 * Each method hands exactly one StreamApiService call to apiCallExecutor and returns its Result
 * without further handling.
 */
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    suspend fun blockUser(request: BlockUserRequest): Result<ApiResponse<Unit>> =
        apiCallExecutor.execute { streamApiService.blockUser(request) }

    suspend fun banSpeak(request: BanSpeakRequest): Result<ApiResponse<Any>> =
        apiCallExecutor.execute { streamApiService.banSpeak(request) }

    suspend fun buyProp(type: String, id: String): Result<ApiResponse<Any>> =
        apiCallExecutor.execute(0) {
            streamApiService.buyProp(BuyPropRequest(type, id))
        }

    /**
     * The bare invite id is wrapped in an InviteDecisionRequest before sending.
     */
    suspend fun confirmConnect(inviteId: String): Result<ApiResponse<i_2>> =
        apiCallExecutor.execute { streamApiService.confirmConnect(InviteDecisionRequest(inviteId)) }

    /**
     * No match id is sent; the call maps to cancelMatch.
     */
    suspend fun cancelPkMatch(): Result<ApiResponse<i_2>> =
        apiCallExecutor.execute { streamApiService.cancelMatch() }

    suspend fun closeMicSound(request: CloseMicSoundRequest): Result<ApiResponse<SoundStatusResponse>> =
        apiCallExecutor.execute { streamApiService.closeMicSound(request) }

    suspend fun closeSound(request: CloseSoundRequest): Result<ApiResponse<SoundStatusResponse>> =
        apiCallExecutor.execute { streamApiService.closeSound(request) }
}
