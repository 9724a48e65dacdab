package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.redpacket.CreateRedPacketRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketConfigRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketListRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketReceiveDetailRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketReceiveRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketConfigResponse
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketMoneyListResponse
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketReceiveDetailResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 红包相关API服务接口
 */
interface RedPacketApiService {

    /**
     * 获取红包配置信息
     * @param request 请求体
     * @return 红包配置数据
     */
    @POST("/envelope/config")
    suspend fun getRedPacketConfig(@Body request: RedPacketConfigRequest): Response<ApiResponse<RedPacketConfigResponse>>

    /**
     * 获取红包金额列表
     * @return 金额列表数据
     */
    @POST("/envelope/money_list")
    suspend fun getMoneyList(): Response<ApiResponse<RedPacketMoneyListResponse>>

    /**
     * 创建红包
     * @param request 创建红包请求体
     * @return 创建结果
     */
    @POST("/envelope/create")
    suspend fun createRedPacket(@Body request: CreateRedPacketRequest): Response<ApiResponse<Any?>>

    /**
     * 领取红包
     * @param request 领取红包请求体
     * @return 领取结果
     */
    @POST("/envelope/receive")
    suspend fun receiveRedPacket(@Body request: RedPacketReceiveRequest): Response<ApiResponse<Any?>>

    /**
     * 获取红包详情（领取结果）
     * @param request 请求体
     * @return 红包详情数据
     */
    @POST("/envelope/detail")
    suspend fun getRedPacketReceiveDetail(@Body request: RedPacketReceiveDetailRequest): Response<ApiResponse<RedPacketReceiveDetailResponse>>

    /**
     * 获取红包记录列表
     * @param request 请求体
     * @return 红包记录列表数据
     */
    @POST("/envelope/list")
    suspend fun getRedPacketList(@Body request: RedPacketListRequest): Response<ApiResponse<List<RedPacketHistoryItem>>>
}
