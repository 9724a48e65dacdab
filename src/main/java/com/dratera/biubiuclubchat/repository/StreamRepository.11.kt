package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.AnchorListRequest
import com.dratera.biubiuclubchat.data.request.stream.InviteDecisionRequest
import com.dratera.biubiuclubchat.data.request.stream.PkSwitchModeRequest
import com.dratera.biubiuclubchat.data.request.stream.StartMatchRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamQuitRequest
import com.dratera.biubiuclubchat.data.request.stream.UnbanSpeakRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.network.StreamApiService
import com.google.gson.JsonElement as i_2
import javax.inject.Inject

/**
 * Each call is wrapped in apiCallExecutor.execute and returns its Result; this class only builds
 * the requests.
 */
class StreamRepository @Inject constructor(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    suspend fun quitRoom(liveId: String): Result<ApiResponse<Any>> {
        // quitRoom is the only call here that passes isWrite = true; the others use execute's
        // default.
        return apiCallExecutor.execute(isWrite = true) {
            streamApiService.quitRoom(StreamQuitRequest(liveId))
        }
    }

    /**
     * A null keywords is passed through unchanged as searchKeywords.
     */
    suspend fun recommendAnchors(keywords: String?): Result<ApiResponse<List<PkAnchorItem>>> {
        return apiCallExecutor.execute {
            streamApiService.recommendAnchors(
                AnchorListRequest(
                    searchKeywords = keywords
                )
            )
        }
    }

    suspend fun refusePk(inviteId: String): Result<ApiResponse<i_2>> {
        return apiCallExecutor.execute {
            streamApiService.refusePk(InviteDecisionRequest(inviteId))
        }
    }

    suspend fun startPkBattle(): Result<ApiResponse<i_2>> {
        return apiCallExecutor.execute {
            streamApiService.pkStart()
        }
    }

    suspend fun startPkMatch(categoryId: Int): Result<ApiResponse<i_2>> {
        return apiCallExecutor.execute {
            // The type is always 2 here; only the category varies between calls.
            streamApiService.startMatch(
                StartMatchRequest(
                    type = 2,
                    category = categoryId
                )
            )
        }
    }

    /**
     * The arguments are positional, so their order must match PkSwitchModeRequest's constructor.
     */
    suspend fun switchPkMode(roomId: Int, categoryId: Int): Result<ApiResponse<i_2>> {
        return apiCallExecutor.execute {
            streamApiService.pkSwitchMode(
                PkSwitchModeRequest(
                    roomId,
                    categoryId
                )
            )
        }
    }

    /**
     * The caller's request is sent as given, with no changes.
     */
    suspend fun unbanSpeak(request: UnbanSpeakRequest): Result<ApiResponse<Any>> {
        return apiCallExecutor.execute {
            streamApiService.unbanSpeak(request)
        }
    }

}
