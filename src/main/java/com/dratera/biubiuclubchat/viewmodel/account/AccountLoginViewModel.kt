/*
 * Runs the account-and-password sign-in for the login screen and exposes its progress as one
 * LoginUiState flow. A login call checks the user code, then the password, then asks
 * AuthRepository to sign in and passes a successful answer to LoginUseCase, whose result flow
 * decides the outcome. Failures appear as tips through UiEventManager while the state only drops
 * its loading flag. Success stores a navigation event in the state, which the screen must clear
 * with onEventHandled once it has navigated.
 */
package com.dratera.biubiuclubchat.viewmodel.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.domain.usecase.LoginResult2
import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.utils.InputValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AccountLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val authUseCase: LoginUseCase,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Only this view model writes the state; the screen reads the read-only view below.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Each call launches its own coroutine in viewModelScope, so the work is cancelled when the
     * view model is cleared. The loading flag is set before validation so the screen shows
     * progress at once.
     */
    fun login(userCode: String, password: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // 输入验证
            when (val result = InputValidator.validateUserCode(userCode, context)) {
                is InputValidator.ValidationResult.Invalid -> {
                    // When the user code is invalid, the password is not checked and no request is
                    // sent; the validator's message becomes the tip.
                    _uiState.update { it.copy(isLoading = false) }
                    globalManager.emitTips(result.errorMessage)
                    return@launch
                }
                is InputValidator.ValidationResult.Valid -> {  }
            }

            // The password is validated only after the user code has passed, with the same early
            // exit as above.
            when (val result = InputValidator.validatePassword(password, context)) {
                is InputValidator.ValidationResult.Invalid -> {
                    _uiState.update { it.copy(isLoading = false) }
                    globalManager.emitTips(result.errorMessage)
                    return@launch
                }
                is InputValidator.ValidationResult.Valid -> {  }
            }

            // 执行登录请求
            authRepository.loginWithAccount(userCode, password) { code, msg ->
                ErrorHandling.INTERCEPT
            }
                .onSuccess { data ->
                    // 处理登录结果
                    if (data.isSuccess && data.data != null) {
                        // 调用登录使用案例处理业务逻辑
                        authUseCase.processLoginSuccess(data.data)
                            .catch { e ->
                                Timber.e(e, "处理登录成功时发生异常")
                                // Any exception thrown while the login data is processed ends
                                // here, and the user sees the generic login-failed text rather
                                // than the exception message.
                                val message = AppLocalizer.getString(R.string.login_failed)
                                _uiState.update { it.copy(isLoading = false) }
                                globalManager.emitTips(message)
                            }
                            .collect { result ->
                                when (result) {
                                    is LoginResult2.LoginSuccess -> {
                                        // 跟踪登录事件（账号登录）
                                        analyticsManager.trackEvent(
                                            "login",
                                            AnalyticsBundles.methodParams("account")
                                        )

                                        // The navigation event carries the login data to the main
                                        // screen and stays in the state until onEventHandled
                                        // clears it.
                                        _uiState.update {
                                            it.copy(
                                                isLoading = false,
                                                navigationEvent = LoginNavigationEvent.NavigateToMain(result.loginData)
                                            )
                                        }
                                    }

                                    is LoginResult2.ImLoginFailed -> {
                                        // The IM error code and description are filled into the
                                        // localized template; a missing description becomes an
                                        // empty string.
                                        val message = AppLocalizer.getString(
                                            R.string.im_login_error_detail,
                                            result.errorCode,
                                            result.errorDesc ?: ""
                                        )
                                        _uiState.update { it.copy(isLoading = false) }
                                        globalManager.emitTips(message)
                                    }

                                    is LoginResult2.LoginError -> {
                                        _uiState.update { it.copy(isLoading = false) }
                                        globalManager.emitTips(result.message)
                                    }
                                }
                            }
                    } else {
                        // Reached when the request succeeded but the server reported failure or
                        // sent no data. The server's message is shown when it is not empty;
                        // otherwise the generic login-failed text is used.
                        val errorMessage = if (data.errorMessage.isNotEmpty()) {
                            data.errorMessage
                        } else {
                            AppLocalizer.getString(R.string.login_failed)
                        }
                        _uiState.update { it.copy(isLoading = false) }
                        globalManager.emitTips(errorMessage)
                    }
                }
                .onFailure { error ->
                    // 处理登录错误
                    Timber.e(error, "账号登录失败")
                    // A failed request shows the error's own message, or the generic
                    // operation-failed text when it has none.
                    val message = error.message ?: AppLocalizer.getString(R.string.operation_failed)
                    _uiState.update { it.copy(isLoading = false) }
                    globalManager.emitTips(message)
                }
        }
    }

    /**
     * Clears the navigation event so that a StateFlow collector that starts again, for example
     * after a configuration change, does not navigate a second time.
     */
    fun onEventHandled() {
        _uiState.update { it.copy(navigationEvent = null) }
    }
}
