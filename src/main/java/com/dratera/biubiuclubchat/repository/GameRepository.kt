/*
 * Wraps the game endpoints of GameApiService so each call runs through ApiCallExecutor.execute and
 * returns a Kotlin Result. Three methods hand back the executor's Result unchanged, still holding
 * the raw ApiResponse. getGameConfig alone unwraps the JSON data field into a config class chosen
 * by channel. Because it returns Result<Any>, callers must cast the value according to the channel
 * they passed.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enum_.GameConfigChannel
import com.dratera.biubiuclubchat.data.request.game.GameConfigRequest
import com.dratera.biubiuclubchat.data.request.game.GameListRequest
import com.dratera.biubiuclubchat.data.request.game.GameRankingRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.game.BsGameConfigData
import com.dratera.biubiuclubchat.data.response.game.GameListResponse
import com.dratera.biubiuclubchat.data.response.game.GameRankingUser
import com.dratera.biubiuclubchat.data.response.game.VivaGameConfigData
import com.dratera.biubiuclubchat.data.response.home.GameSwitchResponse
import com.dratera.biubiuclubchat.network.GameApiService
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.JsonElement
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 游戏相关仓库层
 */
@Singleton
class GameRepository @Inject constructor(
    private val gameApiService: GameApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * 获取游戏中心配置
     * 根据渠道参数，动态解析不同的配置数据结构
     * @param channel 游戏渠道（VIVA 或 BAISHUN）
     * @return Result<Any> 根据渠道返回对应的配置对象（VivaGameConfigData 或 BsGameConfigData）
     */
    suspend fun getGameConfig(channel: GameConfigChannel): Result<Any> {
        val result = apiCallExecutor.execute {
            // The same channel value sent in the request also picks the parse target below, which
            // keeps the request and the expected data shape matched.
            gameApiService.getGameConfig(GameConfigRequest(apiConfigChannel = channel.value))
        }

        // mapCatching turns the exceptions thrown inside into a failed Result instead of
        // propagating them, and a failure already returned by the executor passes through
        // untouched.
        return result.mapCatching { response: ApiResponse<JsonElement> ->
            // 取出 data 字段
            val dataJson = response.data ?: throw Exception("Config data is null")

            // 根据渠道动态解析对应的数据类
            when (channel) {
                GameConfigChannel.VIVA -> {
                    // A null from fromJson is treated as a parse failure and becomes a failed
                    // Result.
                    JsonUtils.fromJson(dataJson, VivaGameConfigData::class.java)
                        ?: throw Exception("Failed to parse VivaGameConfigResponse")
                }
                GameConfigChannel.BAISHUN -> {
                    JsonUtils.fromJson(dataJson, BsGameConfigData::class.java)
                        ?: throw Exception("Failed to parse BsGameConfigResponse")
                }
            }
        }
    }

    /**
     * 获取游戏列表
     */
    suspend fun getGameList(showScene: Int = 3): Result<ApiResponse<GameListResponse>> {
        return apiCallExecutor.execute {
            // showScene defaults to 3 and is forwarded unchanged in the request.
            gameApiService.getGameList(GameListRequest(showScene))
        }
    }

    /**
     * 获取游戏榜单
     * @param type 游戏类型
     * @param tm 统计时间
     */
    suspend fun getGameRanking(type: Int, tm: String, limit: Int = 3, channel: String): Result<ApiResponse<List<GameRankingUser>>> {
        return apiCallExecutor.execute {
            // Arguments are passed positionally, so their order must match the GameRankingRequest
            // constructor; limit defaults to 3.
            gameApiService.getGameRanking(GameRankingRequest(type, tm, limit, channel))
        }
    }

    /**
     * 获取游戏开关状态
     */
    suspend fun getGameSwitch(): Result<ApiResponse<GameSwitchResponse>> {
        return apiCallExecutor.execute {
            // Sends no request body.
            gameApiService.getGameSwitch()
        }
    }
}
