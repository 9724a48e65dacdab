package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.wallet.GoodsListRequest
import com.dratera.biubiuclubchat.data.request.wallet.GooglePlayMissRequest
import com.dratera.biubiuclubchat.data.request.wallet.GooglePlayVerifyRequest
import com.dratera.biubiuclubchat.data.request.wallet.PaymentChannelsRequest
import com.dratera.biubiuclubchat.data.request.wallet.RechargeRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.wallet.GoodsListResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentChannelItem
import com.dratera.biubiuclubchat.data.response.wallet.RechargeResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 支付 API 服务接口
 */
interface PaymentApiService {

    /**
     * 获取商品列表
     * POST /payment/goods_list
     */
    @POST("/payment/goods_list")
    suspend fun getGoodsList(
        @Body request: GoodsListRequest
    ): Response<ApiResponse<GoodsListResponse>>

    /**
     * 获取支付通道列表
     * POST /payment/channels
     */
    @POST("/payment/channels")
    suspend fun getChannels(
        @Body request: PaymentChannelsRequest
    ): Response<ApiResponse<List<PaymentChannelItem>>>

    /**
     * 充值
     * POST /payment/recharge
     */
    @POST("/payment/recharge")
    suspend fun recharge(
        @Body request: RechargeRequest
    ): Response<ApiResponse<RechargeResponse>>

    /**
     * Google Play 购买校验
     * POST /payment/google
     */
    @POST("/payment/google")
    suspend fun verifyGooglePlayPurchase(
        @Body request: GooglePlayVerifyRequest
    ): Response<ApiResponse<Any>>

    /**
     * Google Play 支付丢单上报
     * POST /payment/google_miss
     */
    @POST("/payment/google_miss")
    suspend fun reportGooglePlayMiss(
        @Body request: GooglePlayMissRequest
    ): Response<ApiResponse<Any>>
}
