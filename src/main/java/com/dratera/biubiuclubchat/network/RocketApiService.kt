package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.rocket.RewardConfigRequest
import com.dratera.biubiuclubchat.data.request.rocket.RoundInfoRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.rocket.RocketRewardConfigResponse
import com.dratera.biubiuclubchat.data.response.rocket.RocketRoundInfoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 火箭相关的API服务接口
 */
interface RocketApiService {

    /**
     * 获取火箭奖励配置
     * @param request 请求参数
     * @return API响应
     */
    @POST("/rocket/reward_config")
    suspend fun getRewardConfig(@Body request: RewardConfigRequest): Response<ApiResponse<RocketRewardConfigResponse>>

    /**
     * 获取当前轮次信息
     * @param request 请求参数
     * @return API响应
     */
    @POST("/rocket/round_info")
    suspend fun getRoundInfo(@Body request: RoundInfoRequest): Response<ApiResponse<RocketRoundInfoResponse>>
}
