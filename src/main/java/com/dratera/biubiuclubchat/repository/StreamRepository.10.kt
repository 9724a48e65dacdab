package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.PkInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.PkRoomRequest
import com.dratera.biubiuclubchat.data.request.stream.PkShieldRequest
import com.dratera.biubiuclubchat.data.request.stream.QuickMatchRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.PkInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.QuickMatchResponse
import com.dratera.biubiuclubchat.network.StreamApiService
import com.google.gson.JsonElement as i_2

// PK-battle calls (confirm or refuse a mode switch, continue, fetch info, shield)
// and the quick-match call. Each one runs its request through the shared API call executor.
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * targetUserId may be null and is put into the request as given, along with the other ids and
     * codes.
     */
    suspend fun pkShield(
        roomId: Int,
        targetRoomId: Int,
        type: Int,
        action: Int,
        targetUserId: Long?
    ): Result<ApiResponse<i_2?>> {
        return apiCallExecutor.execute {
            streamApiService.pkShield(
                PkShieldRequest(
                    roomId = roomId,
                    targetRoomId = targetRoomId,
                    targetUserId = targetUserId,
                    type = type,
                    action = action
                )
            )
        }
    }

    /**
     * Confirm, refuse and continue send the same room-only request body and differ only in the
     * service endpoint they call.
     */
    suspend fun pkConfirmSwitchMode(roomId: Int): Result<ApiResponse<i_2?>> {
        return apiCallExecutor.execute {
            streamApiService.pkConfirmSwitchMode(PkRoomRequest(roomId = roomId))
        }
    }

    suspend fun pkRefuseSwitchMode(roomId: Int): Result<ApiResponse<i_2?>> {
        return apiCallExecutor.execute {
            streamApiService.pkRefuseSwitchMode(PkRoomRequest(roomId = roomId))
        }
    }

    suspend fun pkContinue(roomId: Int): Result<ApiResponse<i_2?>> {
        return apiCallExecutor.execute {
            streamApiService.pkContinue(PkRoomRequest(roomId = roomId))
        }
    }
    suspend fun pkInfo(roomId: Int): Result<ApiResponse<PkInfoResponse>> {
        // Passes silent = true, which pkShield and the mode-switch and continue calls leave at the
        // executor default.
        return apiCallExecutor.execute(silent = true) {
            streamApiService.pkInfo(PkInfoRequest(roomId = roomId))
        }
    }
    suspend fun quickMatch(request: QuickMatchRequest): Result<ApiResponse<QuickMatchResponse>> {
        // The only call here that sets maxRetries, to 0, and the only one with a tag. The request
        // object is passed on unchanged.
        return apiCallExecutor.execute(maxRetries = 0, silent = true, tag = "StreamRepository.quickMatch") {
            streamApiService.quickMatch(request)
        }
    }
}
