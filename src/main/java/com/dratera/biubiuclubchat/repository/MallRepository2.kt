/*
 * Builds mall give and buy requests from plain arguments and runs each MallApiService call through
 * the injected ApiCallExecutor, returning its Result with an untyped ApiResponse payload.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.mall.MallBuyRequest
import com.dratera.biubiuclubchat.data.request.mall.MallGiveRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.network.MallApiService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 商城仓库实现类
 * 使用API调用执行器
 */
@Singleton
class MallRepository2 @Inject constructor(
    private val mallApiService: MallApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * priceId follows the defaulted buyNum, so a caller keeping buyNum = 1 must pass priceId by
     * name.
     */
    suspend fun giveItem(type: Int, id: String, userId: String, buyNum: Int = 1, priceId: String): Result<ApiResponse<Any>> {
        val request = MallGiveRequest(
            type = type,
            id = id,
            userId = userId,
            buyNum = buyNum,
            priceId = priceId
        )
        // The call is passed as a lambda for the executor to run, with 0 as the executor's first
        // argument.
        return apiCallExecutor.execute(0) { mallApiService.giveMallItem(request) }
    }

    /**
     * Unlike giveItem, type is a String here and no recipient is sent.
     */
    suspend fun purchaseItem(type: String, id: String, buyNum: Int = 1, priceId: String): Result<ApiResponse<Any>> {
        val request = MallBuyRequest(
            type = type,
            id = id,
            buyNum = buyNum,
            priceId = priceId
        )
        return apiCallExecutor.execute(0) { mallApiService.buyMallItem(request) }
    }

}
