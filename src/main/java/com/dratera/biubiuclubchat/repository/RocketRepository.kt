/*
 * Wraps two rocket event calls on RocketApiService in ApiCallExecutor.execute with silent = true.
 * Each method builds a request object from the caller's string arguments and returns the
 * executor's Result as is, with no caching or mapping added here.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.rocket.RewardConfigRequest
import com.dratera.biubiuclubchat.data.request.rocket.RoundInfoRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.rocket.RocketRewardConfigResponse
import com.dratera.biubiuclubchat.data.response.rocket.RocketRoundInfoResponse
import com.dratera.biubiuclubchat.network.RocketApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 火箭活动Repository
 * 负责火箭活动相关的业务逻辑处理
 */
@Singleton
class RocketRepository @Inject constructor(
    private val rocketApiService: RocketApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * 获取礼物奖励配置列表
     * @param roomId 频道ID
     * @return 阶段配置列表
     */
    suspend fun getRewardConfig(roomId: String): Result<ApiResponse<RocketRewardConfigResponse>> {
        // The service call is passed as a lambda, so ApiCallExecutor builds the Result. Only the
        // room ID goes into the request.
        return apiCallExecutor.execute(silent = true) {
            rocketApiService.getRewardConfig(RewardConfigRequest(roomId = roomId))
        }
    }

    /**
     * 获取当前轮次信息
     * @param roomId 频道ID
     * @param campaignId 活动ID
     * @param levelId 等级ID
     * @param roundId 轮次ID
     * @return 当前轮次信息
     */
    suspend fun getRoundInfo(
        roomId: String,
        campaignId: String,
        levelId: String,
        roundId: String
    ): Result<ApiResponse<RocketRoundInfoResponse>> {
        return apiCallExecutor.execute(silent = true) {
            // RoundInfoRequest takes the four IDs by position. All four are String, so reordering
            // these arguments would compile and send the wrong IDs.
            rocketApiService.getRoundInfo(
                RoundInfoRequest(
                    roomId,
                    campaignId,
                    levelId,
                    roundId
                )
            )
        }
    }
}
