package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.request.account.LoginRequest
import com.dratera.biubiuclubchat.data.request.account.RegisterRequest
import com.dratera.biubiuclubchat.data.request.setting.BindOauthRequest
import com.dratera.biubiuclubchat.data.request.setting.ChangePasswordRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import com.dratera.biubiuclubchat.data.response.auth.H5TicketResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 认证模块 API 服务接口
 */
interface AuthApiService {

    /**
     * 登录
     * POST /auth/user/login
     *
     * @param loginRequest 登录请求
     * @return LoginResponse
     */
    @POST("auth/user/login")
    suspend fun login(
        @Body loginRequest: LoginRequest
    ): Response<ApiResponse<LoginResponse>>

    /**
     * 第三方登录
     * POST /auth/login
     *
     * @param request 登录请求
     * @return LoginResponse
     */
    @POST("auth/login")
    suspend fun loginWithThirdParty(
        @Body request: LoginRequest
    ): Response<ApiResponse<LoginResponse>>

    /**
     * 第三方注册
     * POST /auth/register
     *
     * @param request 注册请求
     * @return LoginResponse
     */
    @POST("auth/register")
    suspend fun registerWithThirdParty(
        @Body request: RegisterRequest
    ): Response<ApiResponse<LoginResponse>>

    /**
     * 注销
     * POST /auth/cancel/account
     *
     * @return Any
     */
    @POST("auth/cancel/account")
    suspend fun deleteAccount(): Response<ApiResponse<Any?>>

    /**
     * 获取H5票据
     * POST /auth/h5_ticket
     *
     * @return H5TicketResponse
     */
    @POST("auth/h5_ticket")
    suspend fun getH5Ticket(): Response<ApiResponse<H5TicketResponse>>

    /**
     * 获取地区列表
     * POST /auth/regions
     *
     * @return RegionConfig 列表
     */
    @POST("/auth/regions")
    suspend fun getRegionList(): Response<ApiResponse<List<RegionConfig>>>

    /**
     * 登出
     * POST /auth/logout
     *
     * @return Any
     */
    @POST("auth/logout")
    suspend fun logout(@Header("Authorization") authorization: String): Response<ApiResponse<Any?>>

    /**
     * 绑定第三方账号
     * POST /auth/bind/oauth
     *
     * @param request 绑定第三方账号请求
     */
    @POST("auth/bind/oauth")
    suspend fun bindOauthAccount(
        @Body request: BindOauthRequest
    ): Response<ApiResponse<Any?>>

    /**
     * 修改登录密码
     * POST /auth/modify/password
     */
    @POST("auth/modify/password")
    suspend fun changeLoginPassword(
        @Body request: ChangePasswordRequest
    ): Response<ApiResponse<Any?>>
}
