/*
 * Wraps GiftApiService: each method passes one service call to apiCallExecutor.execute and returns
 * what execute returns, with no caching or mapping of its own.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.gift.BoxConfigRequest
import com.dratera.biubiuclubchat.data.request.gift.GiftPanelRequest
import com.dratera.biubiuclubchat.data.request.gift.LuckyAnimationRequest
import com.dratera.biubiuclubchat.data.request.gift.SendGiftRequest
import com.dratera.biubiuclubchat.network.GiftApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 礼物仓库：礼物列表、礼物面板、宝箱配置、幸运动画配置、送礼。
 *
 * Each call runs through apiCallExecutor.execute and returns its Result.
 */
@Singleton
class GiftRepository @Inject constructor(
    private val giftApiService: GiftApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    /**
     * The return types are inferred from execute, so changing its signature changes the return
     * type of every method here.
     */
    suspend fun getGiftList() = apiCallExecutor.execute { giftApiService.getGiftList() }

    suspend fun getGiftPanel(request: GiftPanelRequest) =
        apiCallExecutor.execute { giftApiService.getGiftPanel(request) }

    suspend fun getBoxConfig(request: BoxConfigRequest) =
        apiCallExecutor.execute { giftApiService.getBoxConfig(request) }

    suspend fun getLuckyAnimationConfig(request: LuckyAnimationRequest) =
        apiCallExecutor.execute { giftApiService.getLuckyAnimationConfig(request) }

    suspend fun sendGift(request: SendGiftRequest) =
        apiCallExecutor.execute { giftApiService.sendGift(request) }
}
