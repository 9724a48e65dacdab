/*
 * Drives third-party sign-up by posting a registration request, then handing the returned login
 * data to the login use case and turning each outcome into UI state or a tip message. All screen
 * state lives in one MutableStateFlow, exposed read-only as uiState. The loading flag, the
 * prefilled invite code and a one-shot navigation event change only through update with copy. The
 * invite code starts from the referrer code and is overwritten by every non-empty value from the
 * invite code flow. A navigation event stays in the state until onEventHandled clears it, so the
 * screen must call that after acting on it.
 */
package com.dratera.biubiuclubchat.viewmodel.account

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.AuthLogType
import com.dratera.biubiuclubchat.data.model.createAuthLogEvent
import com.dratera.biubiuclubchat.data.request.account.RegisterRequest
import com.dratera.biubiuclubchat.domain.usecase.LoginResult2
import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.InviteCodeManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.SocialProvider
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.utils.DeviceInfo
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class RegisterViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val authUseCase: LoginUseCase,
    val uploadManager: UploadManager,
    private val inviteCodeManager: InviteCodeManager,
    private val activityTokenManager: ActivityTokenManager,
    private val analyticsManager: AnalyticsManager,
    private val logManager: KinesisLogger,
    globalManager: UiEventManager,
) : BaseViewModel(globalManager) {

    /**
     * Seeded at construction with the referrer code so the state holds a code from the start; the
     * collector in init may replace it later.
     */
    private val _uiState = MutableStateFlow(
        RegisterUiState(
            initialInviteCode = inviteCodeManager.referrerInviteCode
        )
    )
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Collects for the whole lifetime of viewModelScope, and empty emissions are skipped,
            // so an empty value never wipes a code already in the state.
            inviteCodeManager.inviteCodeFlow.collect { code ->
                if (code.isNotEmpty()) {
                    _uiState.update { it.copy(initialInviteCode = code) }
                }
            }
        }
    }

    /**
     * A StateFlow hands its current value to every new collector, so without this reset the same
     * ToMain event would be delivered again, for example after the screen re-subscribes.
     */
    fun onEventHandled() {
        _uiState.update { it.copy(navigationEvent = null) }
    }

    /**
     * 第三方登录注册
     * 
     * @param idToken 第三方平台返回的 idToken
     * @param platform 第三方登录平台
     * @param nickname 用户昵称
     * @param channelType 性别（sex）
     * @param inviteCode 邀请码
     * @param uid 头像地址（可选，headimgurl）
     */
    fun registerWithThirdParty(
        idToken: String,
        platform: SocialProvider,
        nickname: String,
        channelType: Int,
        inviteCode: String,
        uid: String? = null
    ) {
        viewModelScope.launch {
            // Set before any suspending call; the response-error, login-outcome, exception and
            // API-failure branches below each reset it to false.
            _uiState.update { it.copy(isLoading = true) }

            // 生成traceId用于追踪注册流程
            val traceId = logManager.generateTraceId()
            // Start time for the duration fields, where a start at 1000 ms and a reply at 1450 ms
            // log a duration of 450. The same traceId ties the start, success and failure log
            // events together.
            val startTime = System.currentTimeMillis()

            // 记录注册开始
            logManager.log(
                ClientLogChannel.AUTH,
                createAuthLogEvent(
                    type = AuthLogType.REGISTER_START,
                    traceId = traceId,
                    platform = platform.value
                )
            )

            // An empty code is sent as null rather than as an empty string. The raw inviteCode is
            // still used below for saving, where emptiness is checked, and for analytics, where it
            // is passed as is.
            val currentInviteCode = inviteCode.ifEmpty { null }

            val result = authRepository.registerWithThirdParty(
                RegisterRequest(
                    platformType = platform.value,
                    idToken = idToken,
                    gender = channelType,
                    nickname = nickname,
                    avatarUrl = uid,
                    inviteCode = currentInviteCode,
                    advertisingId = DeviceInfo.advertisingId,
                    systemPlatform = DeviceInfo.platform,
                    channel = DeviceInfo.channel,
                    appVersion = DeviceInfo.appVersion,
                    phoneBrand = DeviceInfo.phoneBrand,
                    phoneModel = DeviceInfo.phoneModel
                )
            )

            // Failure comes in two layers. onFailure handles an error from the call itself, while
            // a returned response can still fail through isSuccess being false or data being null.
            // That case goes to the else branch, which shows the server's errorMessage and logs no
            // event.
            result.onSuccess { data ->
                if (data.isSuccess && data.data != null) {
                    // 记录注册接口成功（携带userId）
                    logManager.log(
                        ClientLogChannel.AUTH,
                        createAuthLogEvent(
                            type = AuthLogType.REGISTER_API_SUCCESS,
                            traceId = traceId,
                            platform = platform.value,
                            userId = data.data.userId,
                            duration = System.currentTimeMillis() - startTime
                        )
                    )

                    // 注册成功后保存邀请码
                    if (inviteCode.isNotEmpty())
                        // Stored only after the server accepts the registration and before the
                        // login step runs, so it stays saved even if that step later fails.
                        inviteCodeManager.setInviteCode(inviteCode)

                    // Returns a flow of LoginResult2 that is mapped to state in collect, and the
                    // screen navigates only on LoginSuccess.
                    authUseCase.processLoginSuccess(
                        loginData = data.data
                    )
                        .catch { e ->
                            Timber.e(e, "处理注册成功时发生异常")
                            // catch sees only exceptions thrown upstream in the login flow, not
                            // ones thrown inside the collect block below. Here it stops the
                            // spinner and shows the generic registration-failed text.
                            _uiState.update { it.copy(isLoading = false) }
                            globalManager.emitTips(AppLocalizer.getString(R.string.registration_failed))
                        }
                        .collect { authResult ->
                            when (authResult) {
                                is LoginResult2.LoginSuccess -> {
                                    // 上报第三方注册
                                    analyticsManager.trackEvent(
                                        "sign_up",
                                        AnalyticsBundles.methodInvite(platform.value, inviteCode)
                                    )
                                    // 注册成功且认证完成，可以进入应用
                                    _uiState.update {
                                        // Loading ends and the navigation event is set in one
                                        // update, so a collector never sees the event while the
                                        // spinner is still on.
                                        it.copy(
                                            isLoading = false,
                                            navigationEvent = RegisterNavigationEvent.ToMain(authResult.loginData)
                                        )
                                    }
                                }
                                is LoginResult2.ImLoginFailed -> {
                                    _uiState.update { it.copy(isLoading = false) }
                                    // A null errorDesc is passed as an empty string so the
                                    // formatted message does not contain the text null.
                                    globalManager.emitTips(
                                        AppLocalizer.getString(
                                            R.string.im_login_error_detail, authResult.errorCode, authResult.errorDesc ?: ""
                                        )
                                    )
                                }
                                is LoginResult2.LoginError -> {
                                    _uiState.update { it.copy(isLoading = false) }
                                    globalManager.emitTips(authResult.message)
                                }
                            }
                        }
                } else {
                    _uiState.update { it.copy(isLoading = false) }
                    globalManager.emitTips(data.errorMessage)
                }
            }.onFailure { e ->
                Timber.e(e, "注册失败")

                // 记录注册异常
                logManager.log(
                    ClientLogChannel.AUTH,
                    createAuthLogEvent(
                        type = AuthLogType.REGISTER_API_FAILED,
                        traceId = traceId,
                        platform = platform.value,
                        errorMessage = e.message,
                        duration = System.currentTimeMillis() - startTime
                    )
                )

                // Falls back to the localized registration-failed text when the exception carries
                // no message.
                val errorMessage = e.message ?: AppLocalizer.getString(R.string.registration_failed)
                _uiState.update { it.copy(isLoading = false) }
                globalManager.emitTips(errorMessage)
            }
        }
    }

}
