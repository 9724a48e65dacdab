/*
 * Wraps each gift-related call on the injected gift API service in the injected executor, so
 * callers receive a Result around the service's ApiResponse. Every method is a suspend one-liner:
 * the lambda handed to execute performs the service call, and the executor decides how its outcome
 * becomes the Result. The class keeps no state of its own, so its methods can be called in any
 * order.
 */
package com.dratera.biubiuclubchat.repository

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
import com.dratera.biubiuclubchat.network.GiftApiService
import javax.inject.Inject

/**
 * 负责礼物列表、发送礼物等功能的数据访问
 */
class PaymentComponents @Inject constructor(
    private val giftApiService: GiftApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * 获取礼物列表 (Tab分类 -> 礼物列表)
     */
    suspend fun getGiftList(): Result<ApiResponse<GiftTabResponse>> = apiCallExecutor.execute {
        // This call takes no request, and its lambda runs inside the executor.
        giftApiService.getGiftList()
    }

    /**
     * 发送礼物
     */
    suspend fun sendGift(request: SendGiftRequest): Result<ApiResponse<SendGiftResponse>> = apiCallExecutor.execute(0) {
        // Unlike its siblings, this call passes 0 to execute, while the request still goes to the
        // service as given.
        giftApiService.sendGift(request)
    }

    /**
     * 获取礼物面板
     */
    suspend fun getGiftPanel(request: GiftPanelRequest): Result<ApiResponse<GiftPanelResponse>> = apiCallExecutor.execute {
        // The request is passed through untouched, so building it is the caller's job.
        giftApiService.getGiftPanel(request)
    }

    /**
     * 获取宝箱配置
     */
    suspend fun getBoxConfig(request: BoxConfigRequest): Result<ApiResponse<BoxConfigResponse>> = apiCallExecutor.execute {
        giftApiService.getBoxConfig(request)
    }

    /**
     * 获取幸运礼物动画配置（批量）
     */
    suspend fun getLuckyAnimationConfig(request: LuckyAnimationRequest): Result<ApiResponse<List<LuckyAnimationItem>>> = apiCallExecutor.execute {
        // The payload is a list, so one batch request yields a single ApiResponse that wraps every
        // item.
        giftApiService.getLuckyAnimationConfig(request)
    }
}
