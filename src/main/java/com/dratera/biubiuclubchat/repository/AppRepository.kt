/*
 * Every network call here goes through the shared ApiCallExecutor.execute helper, which wraps the
 * matching GlobalApiService request. Most methods hand the caller whatever execute returns, while
 * getAdPrivacyPageUrl unwraps it into a plain nullable value.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.request.PageContentRequest
import com.dratera.biubiuclubchat.data.request.core.AppAssetsRequest
import com.dratera.biubiuclubchat.data.request.core.StsTokenRequest
import com.dratera.biubiuclubchat.network.GlobalApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRepository @Inject constructor(
    private val globalApiService: GlobalApiService,
    private val apiCallExecutor: ApiCallExecutor // 注入辅助类
) {
    suspend fun checkUpgrade() = apiCallExecutor.execute { globalApiService.checkUpgrade() }
    /**
     * Runs the call silently under a caller tag, then returns null on failure or when isSuccess is
     * false, and otherwise returns the response data.
     */
    suspend fun getAdPrivacyPageUrl(): String? {
        return apiCallExecutor.execute(
            0,
            silent = true,
            caller = "RewardedAd.notice"
        ) { globalApiService.getAdPrivacyPageUrl(mapOf("type" to "start_ad_privacy_notice")) }
            .getOrNull()?.takeIf { it.isSuccess }?.data
    }
    /**
     * Defaults to grouped = 1, and an explicit null passes null into the request.
     */
    suspend fun getAppAssets(name: String? = null, grouped: Int? = 1) = apiCallExecutor.execute {
        globalApiService.getAppAssets(AppAssetsRequest(name, grouped = grouped))
    }
    suspend fun getCoreConfig() = apiCallExecutor.execute { globalApiService.getCoreConfig() }
    suspend fun getPageContent(type: String) = apiCallExecutor.execute { globalApiService.getPageContent(PageContentRequest(type)) }
    /**
     * A call with no argument resolves to this overload and sends a null type, while the
     * S3UploadType overload builds its request through StsTokenRequest.create.
     */
    suspend fun getStsToken(type: String? = null) = apiCallExecutor.execute { globalApiService.getStsToken(StsTokenRequest(type)) }
    suspend fun getWindowActivity() = apiCallExecutor.execute { globalApiService.getWindowActivity() }
    suspend fun getStsToken(uploadType: S3UploadType) = apiCallExecutor.execute { globalApiService.getStsToken(StsTokenRequest.create(uploadType)) }
}
