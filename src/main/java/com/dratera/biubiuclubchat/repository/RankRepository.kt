/*
 * Turns ranking queries into request objects and runs each RankApiService call through
 * ApiCallExecutor with its default first argument, getting a typed ApiResponse inside a Result.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.rank.ChampionRequest
import com.dratera.biubiuclubchat.data.request.rank.RankingRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.rank.ChampionResponse
import com.dratera.biubiuclubchat.data.response.rank.RankingResponse
import com.dratera.biubiuclubchat.network.RankApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RankRepository @Inject constructor(
    private val rankApiService: RankApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * The ChampionRequest is built positionally, so the order type, tm must match its constructor.
     */
    suspend fun getChampions(type: Int , tm : String): Result<ApiResponse<ChampionResponse>> {
        val request = ChampionRequest(type,tm)
        return apiCallExecutor.execute { rankApiService.getChampions(request) }
    }

    /**
     * tm may be omitted, and then it reaches the request as null; the arguments go in positionally
     * as rankClass, type, tm.
     */
    suspend fun getRanking(rankClass: Int, type: Int , tm: String? = null): Result<ApiResponse<RankingResponse>> {
        val request = RankingRequest(rankClass , type, tm)
        return apiCallExecutor.execute { rankApiService.getRanking(request) }
    }

}
