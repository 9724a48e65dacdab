/*
 * Loads the noble list and subscribes to a noble through the noble API service, passing both calls
 * through ApiCallExecutor so each one returns a Result.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.noble.NobleSubscribeRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble
import com.dratera.biubiuclubchat.network.NobleApiService
import javax.inject.Inject

/**
 * This class has no Singleton annotation, unlike ActivityRepository, so the injector binding
 * decides its scope.
 */
class NobleRepository @Inject constructor(
    private val apiService: NobleApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * 获取贵族列表
     */
    suspend fun getNobleList(): Result<ApiResponse<NobleResponse>> {
        return apiCallExecutor.execute {
            apiService.getNobleList()
        }
    }
    
    /**
     * 订阅贵族
     */
    suspend fun subscribeNoble(
        nobleId: Int,
        priceCode: String
    ): Result<ApiResponse<NobleUserNoble>> {
        // first executor argument is passed explicitly as 0 here
        return apiCallExecutor.execute(0) {
            // Puts the noble id and price code, unchanged, into one subscribe request body.
            apiService.subscribeNoble(NobleSubscribeRequest(nobleId, priceCode))
        }
    }
}
