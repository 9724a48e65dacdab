package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.message.SystemMessageRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.message.SystemMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 消息 API 服务接口
 */
interface MessageApiService {

    /**
     * 获取系统消息列表
     * POST /feed/sys
     */
    @POST("/feed/sys")
    suspend fun getSystemMessageList(
        @Body request: SystemMessageRequest
    ): Response<ApiResponse<List<SystemMessage>>>
}
