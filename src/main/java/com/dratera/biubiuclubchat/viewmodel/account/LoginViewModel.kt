/*
 * Drives the login screen: it starts Google sign-in through AuthManager, exchanges the returned
 * token with the backend, and then either hands a known user to LoginUseCase or routes a missing
 * profile to registration. Results reach the UI in two ways: the single LoginUiState flow carries
 * loading and navigation, and one-off tips or toasts go through the UiEventManager passed to
 * BaseViewModel. Each step logs an auth event under one trace id, so a sign-in can be followed
 * from auth start to API result. A navigation event stays in state until onEventHandled clears it.
 */
package com.dratera.biubiuclubchat.viewmodel.account

import android.app.Activity
import android.content.Context

import androidx.lifecycle.viewModelScope

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.AuthLogType
import com.dratera.biubiuclubchat.data.model.createAuthLogEvent
import com.dratera.biubiuclubchat.domain.usecase.LoginResult2
import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase
import com.dratera.biubiuclubchat.manager.AuthManager
import com.dratera.biubiuclubchat.manager.AuthResult
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.LoginError
import com.dratera.biubiuclubchat.manager.SocialProvider
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager

import app.ui.resources.AppLocalizer

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class LoginViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val thirdPartyAuthManager: AuthManager,
    private val authUseCase: LoginUseCase,
    private val analyticsManager: AnalyticsManager,
    private val logManager: KinesisLogger,
    globalManager: UiEventManager,
) : BaseViewModel(globalManager) {

    /**
     * Single source of screen state; each success and failure branch below writes isLoading back
     * to false here.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState = _uiState.asStateFlow()

    // 处理认证错误消息
    private fun getErrorMessage(errorType: LoginError, detailMessage: String?): String {
        // Maps an auth error to user-facing text. For example, GOOGLE_LOGIN_FAILED with a null
        // detail formats its string with an empty argument instead of failing.
        return when (errorType) {
            LoginError.GOOGLE_CONFIG_ERROR -> AppLocalizer.getString(R.string.google_config_error)
            LoginError.GOOGLE_CREDENTIAL_ERROR -> AppLocalizer.getString(R.string.google_credential_error)
            LoginError.GOOGLE_LOGIN_FAILED -> AppLocalizer.getString(
                R.string.google_login_failed,
                detailMessage ?: ""
            )

            LoginError.FACEBOOK_LOGIN_FAILED -> AppLocalizer.getString(
                R.string.facebook_login_failed,
                detailMessage ?: ""
            )

            LoginError.ACTIVITY_TYPE_NOT_SUPPORTED -> AppLocalizer.getString(R.string.activity_type_not_supported)
            // Unlike the cases above, a present detail replaces the localized text entirely, and
            // the generic string is used only when the detail is null.
            LoginError.UNKNOWN_ERROR -> detailMessage ?: AppLocalizer.getString(R.string.api_unknown_error, 0)
        }
    }

    /**
     * 处理第三方登录成功后的业务逻辑
     * 包括：发送token到后端 -> 保存登录信息 -> 连接IM -> 跳转主页
     * 使用 Flow 处理流程，统一错误处理
     */
    private suspend fun handleThirdPartyLogin(
        idToken: String,
        platform: SocialProvider,
        traceId: String? = null
    ) {
        // This is the only place in the class that sets isLoading to true, and it runs only once a
        // provider token exists; the Google sign-in UI runs without it.
        _uiState.update { it.copy(isLoading = true) }
        // Base for the duration field of the API success and failure logs, so those durations
        // cover the backend call but not the later use-case processing.
        val startTime = System.currentTimeMillis()

        logManager.log(
            ClientLogChannel.AUTH,
            createAuthLogEvent(
                type = AuthLogType.LOGIN_START,
                traceId = traceId,
                platform = platform.value
            )
        )

        // 1002：资料不存在，按成功处理以进入注册流程
        authRepository.loginWithThirdParty(idToken, platform.value) { code, _ ->
            if (code == 1002) {
                ErrorHandling.TREAT_AS_SUCCESS
            } else {
                ErrorHandling.NONE
            }
        }.onFailure { error ->
                Timber.e(error, "第三方登录失败")
                // Failure path: logs the API failure with elapsed time, then clears loading and
                // shows the throwable's message, falling back to the generic login_failed text
                // when the message is null.
                logManager.log(
                    ClientLogChannel.AUTH,
                    createAuthLogEvent(
                        type = AuthLogType.LOGIN_API_FAILED,
                        traceId = traceId,
                        platform = platform.value,
                        duration = System.currentTimeMillis() - startTime,
                        errorMessage = error.message
                    )
                )
                val errorMessage = error.message ?: AppLocalizer.getString(R.string.login_failed)
                _uiState.update { it.copy(isLoading = false) }
                globalManager.emitTips(errorMessage)
            }.onSuccess { response ->
                when {
                    // Branches are tested in order, so a successful response with data goes to the
                    // registered-user flow before the 1002 check; a success with null data is
                    // handled by the later branches.
                    response.isSuccess && response.data != null -> {
                        logManager.log(
                            ClientLogChannel.AUTH,
                            createAuthLogEvent(
                                type = AuthLogType.LOGIN_API_SUCCESS,
                                traceId = traceId,
                                platform = platform.value,
                                userId = response.data.userId,
                                duration = System.currentTimeMillis() - startTime
                            )
                        )
                        // 已注册用户，使用统一的登录流程
                        authUseCase.processLoginSuccess(response.data)
                            .catch { error ->
                                Timber.e(error, "处理登录成功时发生异常")
                                // Catches exceptions thrown upstream in the processLoginSuccess
                                // flow; collection stops, loading is cleared and only generic text
                                // is shown, never the exception message.
                                val errorMessage = AppLocalizer.getString(R.string.login_failed)
                                _uiState.update { it.copy(isLoading = false) }
                                globalManager.emitTips(errorMessage)
                            }
                            .collect { result ->
                                when (result) {
                                    is LoginResult2.LoginSuccess -> {
                                        // 追踪登录成功事件
                                        analyticsManager.trackEvent(
                                            name = "login",
                                            params = AnalyticsBundles.methodParams(platform.value)
                                        )

                                        // Navigation is stored in state instead of being fired
                                        // once, so it survives until the UI consumes it through
                                        // onEventHandled.
                                        _uiState.update {
                                            it.copy(
                                                isLoading = false,
                                                navigationEvent = LoginNavigationEvent.NavigateToMain(
                                                    result.loginData
                                                )
                                            )
                                        }
                                    }

                                    is LoginResult2.ImLoginFailed -> {
                                        // Formats the numeric code and the description (blank when
                                        // null) into one tip; no navigation happens although the
                                        // backend call itself succeeded.
                                        val msg = AppLocalizer.getString(
                                            R.string.im_login_error_detail,
                                            result.errorCode,
                                            result.errorDesc ?: ""
                                        )
                                        _uiState.update { it.copy(isLoading = false) }
                                        globalManager.emitTips(msg)
                                    }

                                    is LoginResult2.LoginError -> {
                                        _uiState.update { it.copy(isLoading = false) }
                                        globalManager.emitTips(result.message)
                                    }
                                }
                            }
                    }

                    // The register screen receives the same idToken and platform used for this
                    // call, plus the nickname and avatar from the response; both are null when
                    // data is null.
                    response.code == 1002 -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                navigationEvent = LoginNavigationEvent.NavigateToRegister(
                                    idToken = idToken,
                                    platform = platform,
                                    nickname = response.data?.nickname,
                                    avatarUrl = response.data?.avatarUrl
                                )
                            )
                        }
                    }

                    else -> {
                        // Remaining codes show the response's own errorMessage with no fallback
                        // text, unlike the onFailure path.
                        val errorMessage = response.errorMessage
                        _uiState.update { it.copy(isLoading = false) }
                        globalManager.emitTips(errorMessage)
                    }
                }
            }
    }

    // 账户登录按钮点击 - 仅追踪事件
    fun trackAccountLoginClick() {
        // Uses the same event name as the Google path; the two are told apart only by the method
        // value.
        analyticsManager.trackEvent(
            "login_method_click",
            AnalyticsBundles.methodOnly("account")
        )
    }

    fun loginWithGoogle(activity: Activity) {
        // Held weakly so the launched coroutine does not keep the Activity alive while analytics
        // and logging run; it is read again and checked just before sign-in.
        val weakActivity = WeakReference(activity)
        viewModelScope.launch {
            // 追踪 Google 登录方式点击事件
            analyticsManager.trackEvent(
                "login_method_click",
                AnalyticsBundles.methodOnly("google")
            )

            try {
                // One trace id ties together the auth start, the auth result and the later API log
                // events, because handleThirdPartyLogin receives the same value.
                val traceId = logManager.generateTraceId()
                logManager.log(
                    ClientLogChannel.AUTH,
                    createAuthLogEvent(
                        type = AuthLogType.THIRD_PARTY_AUTH_START,
                        traceId = traceId,
                        platform = "google"
                    )
                )

                val authStartTime = System.currentTimeMillis()
                val activityRef = weakActivity.get()
                // A finishing or destroyed Activity aborts quietly: no tip and no end log, and
                // isLoading is left untouched because it was never set to true.
                if (activityRef == null || activityRef.isFinishing || activityRef.isDestroyed) {
                    Timber.w("Activity already destroyed, aborting Google sign-in")
                    return@launch
                }

                // signInWithGoogle suspends until the provider answers; on Success the platform
                // passed on comes from the result, not from the literal used in these logs.
                when (val result = thirdPartyAuthManager.signInWithGoogle(activityRef)) {
                    is AuthResult.Success -> {
                        logManager.log(
                            ClientLogChannel.AUTH,
                            createAuthLogEvent(
                                type = AuthLogType.THIRD_PARTY_AUTH_SUCCESS,
                                traceId = traceId,
                                platform = "google",
                                duration = System.currentTimeMillis() - authStartTime
                            )
                        )
                        // 登录成功，获得 token，调用提取的登录处理函数
                        handleThirdPartyLogin(result.idToken, result.platform, traceId)
                    }

                    is AuthResult.Error -> {
                        // The log prefers the provider message and falls back to the enum name,
                        // while the user sees the text built by getErrorMessage.
                        logManager.log(
                            ClientLogChannel.AUTH,
                            createAuthLogEvent(
                                type = AuthLogType.THIRD_PARTY_AUTH_FAILED,
                                traceId = traceId,
                                platform = "google",
                                duration = System.currentTimeMillis() - authStartTime,
                                errorMessage = result.message ?: result.errorType.name
                            )
                        )
                        // 登录失败，显示错误
                        val errorMessage = getErrorMessage(result.errorType, result.message)
                        _uiState.update { it.copy(isLoading = false) }
                        globalManager.emitTips(errorMessage)
                    }

                    // Cancellation is logged as its own event type rather than as a failure, and
                    // it is shown as a toast instead of a tip.
                    AuthResult.Cancelled -> {
                        logManager.log(
                            ClientLogChannel.AUTH,
                            createAuthLogEvent(
                                type = AuthLogType.THIRD_PARTY_AUTH_CANCELLED,
                                traceId = traceId,
                                platform = "google",
                                duration = System.currentTimeMillis() - authStartTime
                            )
                        )
                        // 用户取消，只显示 Toast
                        _uiState.update { it.copy(isLoading = false) }
                        globalManager.emitToast(AppLocalizer.getString(R.string.error_operation_cancelled))
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation, which is this same exception type on
                // the JVM, still stops the coroutine instead of reaching the generic handler below
                // and showing a failure tip.
                throw e
            } catch (e: Exception) {
                // Any other exception thrown in the block, including one escaping
                // handleThirdPartyLogin, ends with the generic login_failed tip and loading
                // cleared.
                Timber.e(e, "Unexpected error during Google Sign-In")
                val errorMessage = AppLocalizer.getString(R.string.login_failed)
                _uiState.update { it.copy(isLoading = false) }
                globalManager.emitTips(errorMessage)
            }
        }
    }

    /**
     * 清除导航事件
     */
    fun onEventHandled() {
        // Must be called after the UI acts on navigationEvent; otherwise a new collector of the
        // StateFlow receives the current value again and navigates twice.
        _uiState.update { it.copy(navigationEvent = null) }
    }

    // 显示需同意协议提示
    fun showAgreementRequiredMessage() {
        // Goes through BaseViewModel's showTips with a resource id, unlike the other tips here,
        // which pass already resolved strings to globalManager.
        showTips(R.string.agreement_required)
    }
}
