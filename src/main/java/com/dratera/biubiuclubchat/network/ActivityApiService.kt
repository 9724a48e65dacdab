package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.activity.ActivityListRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.activity.ActivityResponse
import com.dratera.biubiuclubchat.data.response.activity.UserActivityResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 活动模块 API 服务接口
 *
 * 使用 Retrofit 定义后端接口
 * 所有接口使用 POST 方法，参数通过请求体传递
 */
interface ActivityApiService {

    /**
     * 活动列表
     * POST /feed/activity/list
     *
     * @param request 活动列表请求参数
     * @return 活动列表响应
     */
    @POST("/feed/activity/list")
    suspend fun getActivityList(
        @Body request: ActivityListRequest
    ): Response<ApiResponse<List<ActivityResponse>>>

    /**
     * 用户活动 - 获取个人主页活动列表
     * POST /zhuye/party/active
     *
     * @param request 用户活动列表请求参数
     * @return 用户活动列表响应
     */
    @POST("/zhuye/party/active")
    suspend fun getUserActivityList(
        @Body request: ActivityListRequest
    ): Response<ApiResponse<List<UserActivityResponse>>>

}
