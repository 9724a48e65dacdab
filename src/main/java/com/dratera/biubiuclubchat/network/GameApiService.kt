package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.game.GameConfigRequest
import com.dratera.biubiuclubchat.data.request.game.GameListRequest
import com.dratera.biubiuclubchat.data.request.game.GameRankingRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.game.GameListResponse
import com.dratera.biubiuclubchat.data.response.game.GameRankingUser
import com.dratera.biubiuclubchat.data.response.home.GameSwitchResponse
import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 游戏模块 API 服务接口
 */
interface GameApiService {

    /**
     * 游戏开关
     * POST /game/switch
     *
     * @return GameSwitchResponse
     */
    @POST("/game/switch")
    suspend fun getGameSwitch(): Response<ApiResponse<GameSwitchResponse>>

    /**
     * 游戏列表
     * POST /game/list
     *
     * @param request 游戏列表请求
     * @return GameListResponse
     */
    @POST("/game/list")
    suspend fun getGameList(
        @Body request: GameListRequest
    ): Response<ApiResponse<GameListResponse>>

    /**
     * 游戏内配置
     * POST /game/common/getGameConfig
     *
     * @param request 游戏内配置请求
     * @return SDK中所需要的参数（Gson JSON 数据）
     */
    @POST("/game/common/getGameConfig")
    suspend fun getGameConfig(
        @Body request: GameConfigRequest
    ): Response<ApiResponse<JsonElement>>

    /**
     * 游戏内排行
     * POST /rank/general_ranking
     *
     * @param request 游戏内排行请求
     * @return 游戏内排行用户列表
     */
    @POST("/rank/general_ranking")
    suspend fun getGameRanking(
        @Body request: GameRankingRequest
    ): Response<ApiResponse<List<GameRankingUser>>>
}
