package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.gift.BoxConfigRequest
import com.dratera.biubiuclubchat.data.request.gift.GiftPanelRequest
import com.dratera.biubiuclubchat.data.request.gift.LuckyAnimationRequest
import com.dratera.biubiuclubchat.data.request.gift.SendGiftRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.gift.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftPanelResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftTabResponse
import com.dratera.biubiuclubchat.data.response.gift.LuckyAnimationItem
import com.dratera.biubiuclubchat.data.response.gift.SendGiftResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 礼物模块 API 服务接口
 */
interface GiftApiService {

    /**
     * 获取礼物分类列表（Tab 列表）
     * POST /gift/list
     */
    @POST("/gift/list")
    suspend fun getGiftList(): Response<ApiResponse<GiftTabResponse>>

    /**
     * 获取用户礼物面板数据
     * POST /user/gift/panel
     */
    @POST("/user/gift/panel")
    suspend fun getGiftPanel(
        @Body request: GiftPanelRequest
    ): Response<ApiResponse<GiftPanelResponse>>

    /**
     * 获取魔盒配置
     * POST /stream/box_config
     */
    @POST("/stream/box_config")
    suspend fun getBoxConfig(
        @Body request: BoxConfigRequest
    ): Response<ApiResponse<BoxConfigResponse>>

    /**
     * 获取幸运礼物动画配置
     * POST /gift/animation
     */
    @POST("/gift/animation")
    suspend fun getLuckyAnimationConfig(
        @Body request: LuckyAnimationRequest
    ): Response<ApiResponse<List<LuckyAnimationItem>>>

    /**
     * 礼物赠送接口
     * POST /gift/send
     */
    @POST("/gift/send")
    suspend fun sendGift(
        @Body request: SendGiftRequest
    ): Response<ApiResponse<SendGiftResponse>>

}
