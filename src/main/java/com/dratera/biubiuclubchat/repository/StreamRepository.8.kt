package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.MicApplyConfirmRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicDownRequest
import com.dratera.biubiuclubchat.data.request.stream.MicListRequest
import com.dratera.biubiuclubchat.data.request.stream.MicLockRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUnlockRequest
import com.dratera.biubiuclubchat.data.request.stream.MicUpRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.MicApplyResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.network.StreamApiService

// Suspending calls that send microphone requests (apply list, apply confirm, list,
// lock, unlock, raise and lower) through the shared API call executor.
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * The payload type is Any?, so callers should read only the Result and the ApiResponse
     * wrapper, not its data. The same holds for micDown, micLock and micUnlock.
     */
    suspend fun micApplyConfirm(request: MicApplyConfirmRequest): Result<ApiResponse<Any?>> {
        // The service call is passed as a lambda, so it runs only inside the executor. Calling the
        // service directly here would bypass whatever handling execute applies.
        return apiCallExecutor.execute { streamApiService.micApplyConfirm(request) }
    }

    suspend fun micApplyList(request: MicApplyListRequest): Result<ApiResponse<MicApplyResponse>> {
        return apiCallExecutor.execute { streamApiService.micApplyList(request) }
    }

    suspend fun micDown(request: MicDownRequest): Result<ApiResponse<Any?>> {
        return apiCallExecutor.execute { streamApiService.micDown(request) }
    }

    suspend fun micList(request: MicListRequest): Result<ApiResponse<List<MicInfo>>> {
        return apiCallExecutor.execute { streamApiService.micList(request) }
    }

    suspend fun micLock(request: MicLockRequest): Result<ApiResponse<Any?>> {
        return apiCallExecutor.execute { streamApiService.micLock(request) }
    }

    suspend fun micUnlock(request: MicUnlockRequest): Result<ApiResponse<Any?>> {
        return apiCallExecutor.execute { streamApiService.micUnlock(request) }
    }

    /**
     * Returns a single MicInfo, whereas micList returns a List<MicInfo>.
     */
    suspend fun micUp(request: MicUpRequest): Result<ApiResponse<MicInfo>> {
        return apiCallExecutor.execute { streamApiService.micUp(request) }
    }
}
