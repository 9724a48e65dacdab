package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.rank.ChampionRequest
import com.dratera.biubiuclubchat.data.request.rank.RankingRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.rank.ChampionResponse
import com.dratera.biubiuclubchat.data.response.rank.RankingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 榜单 API 服务接口
 */
interface RankApiService {

    /**
     * 获取个人排行榜
     * POST /rank/user_ranking
     */
    @POST("/rank/user_ranking")
    suspend fun getRanking(
        @Body request: RankingRequest
    ): Response<ApiResponse<RankingResponse>>

    /**
     * 获取冠军榜
     * POST /rank/champions
     */
    @POST("/rank/champions")
    suspend fun getChampions(
        @Body request: ChampionRequest
    ): Response<ApiResponse<ChampionResponse>>
}
