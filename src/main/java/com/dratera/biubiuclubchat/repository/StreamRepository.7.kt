package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.LikeCountIncRequest
import com.dratera.biubiuclubchat.data.request.stream.LiveStatusRequest
import com.dratera.biubiuclubchat.data.request.stream.MatchRoundConfirmRequest
import com.dratera.biubiuclubchat.data.request.stream.MatchRoundInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyCancelRequest
import com.dratera.biubiuclubchat.data.request.stream.MicApplyRequest
import com.dratera.biubiuclubchat.network.StreamApiService

// Stream API calls for likes, live status, match rounds, match status and mic
// applications, each run through the shared API call executor.
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * Uses the executor's default silent and onError settings.
     */
    suspend fun likeCountInc(request: LikeCountIncRequest) = apiCallExecutor.execute { streamApiService.likeCountInc(request) }
    /**
     * Passes silent = true, as matchRoundInfo and matchStatus also do; the other calls keep the
     * executor's default, so change the flag on all three together.
     */
    suspend fun liveStatus(liveId: String) = apiCallExecutor.execute(silent = true) { streamApiService.liveStatus(LiveStatusRequest(liveId)) }
    suspend fun matchRoundConfirm(inviteId: String) = apiCallExecutor.execute { streamApiService.matchRoundConfirm(MatchRoundConfirmRequest(inviteId)) }
    suspend fun matchRoundInfo(roomId: Int) = apiCallExecutor.execute(silent = true) { streamApiService.matchRoundInfo(MatchRoundInfoRequest(roomId)) }
    suspend fun matchStatus() = apiCallExecutor.execute(silent = true) { streamApiService.matchStatus() }
    /**
     * Only this call hands a caller-supplied onError to the executor; its second argument is a
     * nullable String, so handlers must accept null.
     */
    suspend fun micApply(request: MicApplyRequest, onError: (Int, String?) -> Unit) = apiCallExecutor.execute(onError = onError) { streamApiService.micApply(request) }
    suspend fun micApplyCancel(request: MicApplyCancelRequest) = apiCallExecutor.execute { streamApiService.micApplyCancel(request) }

}
