/*
 * Runs account, login and settings calls on AuthApiService, each wrapped in
 * apiCallExecutor.execute, and returns whatever Result the executor produces. The two login
 * methods pass the caller's optional anchor callback to the executor as checkPermission. The only
 * other call with extra executor arguments is logout. Three methods Base64-encode a third-party
 * idToken before sending it: the bind and third-party login methods always do, and registration
 * only does when the token is non-null. The singleton keeps no state beyond its two injected
 * collaborators.
 */
package com.dratera.biubiuclubchat.repository

import android.util.Base64
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.request.account.LoginRequest
import com.dratera.biubiuclubchat.data.request.account.RegisterRequest
import com.dratera.biubiuclubchat.data.request.setting.BindOauthRequest
import com.dratera.biubiuclubchat.data.request.setting.ChangePasswordRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import com.dratera.biubiuclubchat.data.response.auth.H5TicketResponse
import com.dratera.biubiuclubchat.network.AuthApiService
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 认证相关仓库
 *
 * 处理与账户相关的 API 调用，包括注册、登录、地区列表等。
 * 所有方法利用 ApiCallExecutor 进行统一的异常处理。
 *
 * @property authApiService 认证相关的 API Service
 * @property apiCallExecutor API 调用执行器，用于统一处理异常和结果转换
 */
@Singleton
class AuthRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * 获取 H5 票据
     */
    suspend fun getH5Ticket(): Result<ApiResponse<H5TicketResponse>> {
        // The service call sits inside the lambda so that the executor, not this method, runs it
        // and turns its outcome or exception into the Result.
        return apiCallExecutor.execute {
            authApiService.getH5Ticket()
        }
    }

    /**
     * 删除账户
     */
    suspend fun deleteAccount(): Result<ApiResponse<Any?>> {
        return apiCallExecutor.execute {
            authApiService.deleteAccount()
        }
    }

    /**
     * 退出登录
     */
    suspend fun logout(token: String): Result<Any> {
        // The caller supplies the token, sent with a "Bearer " prefix. Only this call passes 0 and
        // silent = true to the executor.
        return apiCallExecutor.execute(0, silent = true) {
            authApiService.logout("Bearer $token")
        }
    }

    /**
     * 绑定第三方账户
     */
    suspend fun bindOauthAccount(request: BindOauthRequest): Result<ApiResponse<Any?>> {
        // Logs only the binding type; the idToken is kept out of the log.
        Timber.d("bindOauthAccount: ${request.type}")
        // idToken 在仓库层进行 Base64 编码
        val encodedRequest = request.copy(
            idToken = Base64.encodeToString(
                request.idToken.toByteArray(),
                Base64.NO_WRAP
            )
        )
        // The encoded copy is sent, while the caller's request object keeps the raw token.
        return apiCallExecutor.execute {
            authApiService.bindOauthAccount(encodedRequest)
        }
    }

    // ========== 账户相关 ==========

    /**
     * 使用账号和密码登录
     */
    suspend fun loginWithAccount(
        userCode: String,
        password: String,
        anchor: ((Int, String) -> ErrorHandling?)? = null
    ): Result<ApiResponse<LoginResponse>> {
        // A null anchor is passed through unchanged as checkPermission.
        return apiCallExecutor.execute(checkPermission = anchor) {
            authApiService.login(
                LoginRequest(
                    userCode = userCode,
                    password = password
                )
            )
        }
    }

    /**
     * 使用第三方平台的 idToken 登录
     */
    suspend fun loginWithThirdParty(idToken: String, platformType: String, anchor: ((Int, String) -> ErrorHandling?)? = null): Result<ApiResponse<LoginResponse>> {
        // The raw idToken is not logged, only the platform type.
        Timber.d("loginWithThirdParty  platformType:$platformType)")
        // idToken 在仓库层进行 Base64 编码
        val encodedIdToken = Base64.encodeToString(idToken.toByteArray(), Base64.NO_WRAP)
        // The request carries only idToken and platformType, so account fields are left to
        // LoginRequest defaults.
        return apiCallExecutor.execute(checkPermission = anchor) {
            authApiService.loginWithThirdParty(
                LoginRequest(
                    idToken = encodedIdToken,
                    platformType = platformType
                )
            )
        }
    }

    /**
     * 第三方登录注册
     */
    suspend fun registerWithThirdParty(request: RegisterRequest): Result<ApiResponse<LoginResponse>> {
        Timber.d("registerWithThirdParty  ${request.platformType})")
        // idToken 在仓库层进行 Base64 编码
        val encodedRequest = if (request.idToken != null) {
            // toByteArray() uses UTF-8, and NO_WRAP keeps the encoded token on one line with no
            // line breaks inserted.
            request.copy(
                idToken = Base64.encodeToString(
                    request.idToken.toByteArray(),
                    Base64.NO_WRAP
                )
            )
        } else {
            // A request with no idToken is sent as is.
            request
        }
        return apiCallExecutor.execute {
            authApiService.registerWithThirdParty(encodedRequest)
        }
    }

    /**
     * 修改登录密码
     *
     * @param request 修改密码请求
     * @return Result<ApiResponse<Any?>> 操作结果
     */
    suspend fun changeLoginPassword(request: ChangePasswordRequest): Result<ApiResponse<Any?>> {
        // The request is forwarded without any transformation, unlike the OAuth methods.
        return apiCallExecutor.execute {
            authApiService.changeLoginPassword(request)
        }
    }

    /**
     * 获取地区列表
     *
     * @return Result<ApiResponse<List<RegionConfig>>> 地区配置列表
     *   - 成功：返回地区配置列表
     *   - 失败：返回失败状态
     */
    suspend fun getRegionList(): Result<ApiResponse<List<RegionConfig>>> {
        // The executor returns the region list inside ApiResponse; how a failure is shown to the
        // user depends on the executor.
        return apiCallExecutor.execute {
            authApiService.getRegionList()
        }
    }

}
