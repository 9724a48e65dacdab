/*
 * Declares the Retrofit interface for app-wide core endpoints, such as config, routing, page
 * content, assets, temporary credentials, upgrade checks and window activities. Every method is a
 * suspend POST and returns Response<ApiResponse<T>>, so a caller checks the HTTP status before
 * reading the envelope's data. Several calls send a plain string map as the body, while the
 * config, upgrade and window activity calls send no body. The two route calls share one path and
 * differ only in the data type they expect back.
 */
package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.model.WindowActivityModel
import com.dratera.biubiuclubchat.data.model.core.AppAssetNode
import com.dratera.biubiuclubchat.data.request.PageContentRequest
import com.dratera.biubiuclubchat.data.request.core.AppAssetsRequest
import com.dratera.biubiuclubchat.data.request.core.StsTokenRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.UpgradeResponse
import com.dratera.biubiuclubchat.data.response.core.CoreConfigResponse
import com.dratera.biubiuclubchat.data.response.core.StsTokenResponse
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 全局 API 服务接口
 */
interface GlobalApiService {
    
    /**
     * 获取核心配置
     * POST /core/config
     */
    @POST("/core/config")
    suspend fun getCoreConfig(): Response<ApiResponse<CoreConfigResponse>>
    
    /**
     * 获取路由跳转配置
     * POST /core/route_jump_data
     */
    @POST("/core/route_jump_data")
    suspend fun getRouteConfig(@Body request: Map<String, String>): Response<ApiResponse<RouteConfig>>

    /**
     * Posts to the same path as getRouteConfig but reads data as a list of RouteConfig. The caller
     * must pick the variant whose type matches the JSON the server returns for that body, because
     * a single object cannot be read as a list, or a list as a single object.
     */
    @POST("/core/route_jump_data")
    suspend fun getRouteConfigs(@Body request: Map<String, String>): Response<ApiResponse<List<RouteConfig>>>

    /**
     * 获取页面内容
     * POST /core/page_content
     */
    @POST("/core/page_content")
    suspend fun getPageContent(@Body request: PageContentRequest): Response<ApiResponse<String>>

    /**
     * 获取广告隐私政策页面URL
     * POST /core/page_url
     */
    @POST("/core/page_url")
    suspend fun getAdPrivacyPageUrl(@Body request: Map<String, String>): Response<ApiResponse<String>>

    /**
     * 获取应用资源列表
     * POST /core/app_assets
     */
    @POST("/core/app_assets")
    suspend fun getAppAssets(@Body request: AppAssetsRequest): Response<ApiResponse<List<AppAssetNode>>>
    
    /**
     * 获取STS临时鉴权凭证
     * POST /core/sts_token
     */
    @POST("/core/sts_token")
    suspend fun getStsToken(@Body request: StsTokenRequest): Response<ApiResponse<StsTokenResponse>>
    
    /**
     * 检查应用版本更新
     * POST /core/check_upgrade
     */
    @POST("/core/check_upgrade")
    suspend fun checkUpgrade(): Response<ApiResponse<UpgradeResponse>>

    /**
     * 获取全局窗口活动配置
     * POST /core/window_activity
     */
    @POST("/core/window_activity")
    suspend fun getWindowActivity(): Response<ApiResponse<List<WindowActivityModel>>>
}
