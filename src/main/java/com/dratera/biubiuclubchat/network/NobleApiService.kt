package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.noble.NobleSubscribeRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 贵族 API 服务接口
 */
interface NobleApiService {

    /**
     * 获取贵族列表
     * POST peerage/index
     */
    @POST("peerage/index")
    suspend fun getNobleList(): Response<ApiResponse<NobleResponse>>

    /**
     * 订阅/开通贵族
     * POST peerage/subscribe
     */
    @POST("peerage/subscribe")
    suspend fun subscribeNoble(
        @Body request: NobleSubscribeRequest
    ): Response<ApiResponse<NobleUserNoble>>
}
