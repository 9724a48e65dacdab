/*
 * Turns a login response into a finished client session, and counts the login as done only once
 * the IM SDK login callback reports success. processLoginSuccess returns a cold flow that suspends
 * on imManager.login. The success callback stores the session, sets the Crashlytics and Analytics
 * user IDs, resumes any pending invite code, refreshes the push token, sets the IM profile and
 * starts joinOfficialGroup in the background. The failure callback clears the stored session and
 * the user IDs, then throws a LoginException. Each collection emits one result: ImLoginFailed,
 * LoginError or LoginSuccess.
 */
package com.dratera.biubiuclubchat.domain.usecase

import app.analytics.AnalyticsManager
import app.routeconfig.session.RouteRepository
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.AuthLogType
import com.dratera.biubiuclubchat.data.model.createAuthLogEvent
import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import com.dratera.biubiuclubchat.manager.ActivityTokenManager
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.InviteCodeManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.PushTokenManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 登录 UseCase
 *
 * 输入：
 * - LoginResponse：登录响应（不修改，直接透传）
 *
 * 输出：
 * - Flow<LoginResult2>：登录处理结果（Success/Failure）
 * - 成功时：完成存储 + IM 登录
 * - 失败时：完整回滚（清除 Storage + Crashlytics + Analytics）
 */
@Singleton
class LoginUseCase @Inject constructor(
    private val imManager: ImChatManager,
    private val pushManager: PushTokenManager,
    private val inviteCodeManager: InviteCodeManager,
    private val activityTokenManager: ActivityTokenManager,
    private val analyticsManager: AnalyticsManager,
    private val coreConfigManager: GlobalConfigManager,
    private val logManager: KinesisLogger,
    private val routeConfigManager: RouteRepository
) {

    /**
     * 自动加入官方广播群组
     * 等待配置加载完成后获取官方群组 ID
     */
    private fun joinOfficialGroup() {
        // A fresh scope that no caller owns and whose Job is not kept, so joining the group
        // outlives the login flow, and cancelling that flow does not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Suspends until the global config has loaded; if it throws, the catch below logs
                // the error and the group is simply not joined.
                val imGroupId = coreConfigManager.awaitConfig().imOfficialGroupId
                // An empty or whitespace-only ID skips the join entirely.
                if (imGroupId.isBlank()) {
                    Timber.d("官方广播群组 ID 为空，跳过加入")
                    return@launch
                }
                // Both callbacks only log, so a failed join never changes the login result that
                // was already emitted.
                imManager.joinGroup(imGroupId, onSuccess = {
                    Timber.i("已加入官方广播群组: $imGroupId")
                }, onError = { code, msg ->
                    if (code == 10013) {
                        Timber.d("用户已在官方广播群组中")
                    } else {
                        // Any error code other than 10013 is logged as a warning, while 10013 is
                        // logged at debug level.
                        Timber.w("加入官方广播群组失败 (Code: $code): $msg")
                    }
                })
            } catch (e: Exception) {
                Timber.e(e, "加入官方广播群组异常")
            }
        }
    }

    /**
     * 执行登录流程（Flow 版本）
     *
     * @param loginData 登录响应数据（不修改，直接使用）
     * @return Flow<LoginResult2> 登录处理结果（Success/Failure）
     *
     * 设计说明：
     * 1. UseCase 仅在成功时完成存储（UserSessionStore.updateUserData）
     * 2. UseCase 仅在失败时回滚所有数据（storage + Crashlytics + Analytics）
     * 3. 不修改输入的 LoginResponse（只读处理）
     * 4. 业务逻辑：IM登录成功才表示真正登录成功
     * 5. 返回 Flow<LoginResult2>，统一管理成功和失败
     */
    fun processLoginSuccess(loginData: LoginResponse): Flow<LoginResult2> = flow {
        Timber.d("开始处理登录流程: userId=${loginData.userId}, imUserId=${loginData.imUserId}")

        // The same start time is subtracted in both the success and failure log events to give
        // their duration in milliseconds.
        val loginStartTime = System.currentTimeMillis()
        logManager.log(ClientLogChannel.AUTH, createAuthLogEvent(AuthLogType.IM_LOGIN_START, userId = loginData.userId))

        try {
            // 等待 IM SDK 登录回调
            suspendCancellableCoroutine<Unit> { continuation ->
                imManager.login(loginData.imUserId, loginData.imUserSig, {
                    // 1. 仅成功时完成存储
                    UserSessionStore.updateUserData(loginData)

                    // Runs right after the session is stored, inside the success callback, so
                    // route config starts only for a successful IM login.
                    routeConfigManager.start()

                    // 2. 设置 Crashlytics 用户 ID（成功后才设置）
                    FirebaseCrashlytics.getInstance().setUserId(loginData.userId)

                    // 3. 设置 Analytics 用户 ID（成功后才设置）
                    analyticsManager.setUserId(loginData.userId)

                    // 3.1 重置激活码状态
                    activityTokenManager.resetState()
                    // activityTokenManager.resetState runs first, so a pending invite code is
                    // resolved against fresh token state; an empty code skips resolution.
                    val pendingInviteCode = inviteCodeManager.referrerInviteCode
                    if (pendingInviteCode.isNotEmpty()) {
                        Timber.i("[InviteChain] auth_resume code=%s", pendingInviteCode)
                        activityTokenManager.resolveToken(
                            inviteCode = pendingInviteCode
                        )
                    }
                    Timber.i("IM登录成功: userId=${loginData.userId}")
                    logManager.log(ClientLogChannel.AUTH, createAuthLogEvent(
                        AuthLogType.IM_LOGIN_SUCCESS, userId = loginData.userId,
                        duration = System.currentTimeMillis() - loginStartTime
                    ))

                    pushManager.refreshToken(reason = "login")

                    // 5. 设置 IM 个人信息
                    val nickname = loginData.nickname
                    // A null CDN key is passed to setUserInfo as an empty string.
                    val cdnKey = CdnImageUtils.getCdnKey(loginData.avatarUrl)
                    imManager.setUserInfo(nickname, cdnKey ?: "", loginData.gender)

                    // 6. 自动加入官方广播群组
                    joinOfficialGroup()

                    // The steps above run in order, and joinOfficialGroup only launches a
                    // coroutine, so the flow resumes without waiting for the group join.
                    continuation.resume(Unit)
                }, { code, desc ->
                    // IM登录失败 → 完整回滚
                    UserSessionStore.clearUserData()
                    // Setting an empty ID replaces the ID set on an earlier successful login,
                    // matching the cleared session store.
                    FirebaseCrashlytics.getInstance().setUserId("")
                    analyticsManager.setUserId("")
                    logManager.log(ClientLogChannel.AUTH, createAuthLogEvent(
                        AuthLogType.IM_LOGIN_FAILED, userId = loginData.userId,
                        errorCode = code, errorMessage = desc,
                        duration = System.currentTimeMillis() - loginStartTime
                    ))
                    // A null description falls back to the localized IM-login-failed text, so
                    // ImLoginFailed always carries a message.
                    continuation.resumeWithException(
                        LoginException(code, desc ?: AppLocalizer.getString(R.string.im_login_failed))
                    )
                })
            }

            // Reached only when the continuation resumed normally, that is, after the success
            // callback.
            Timber.i("登录流程完成: userId=${loginData.userId}")
            logManager.log(ClientLogChannel.AUTH, createAuthLogEvent(AuthLogType.AUTH_FLOW_COMPLETE, userId = loginData.userId))
        } catch (e: LoginException) {
            // IM登录失败 → 发出 ImLoginFailed 事件（携带具体的错误码和错误信息）
            Timber.e("IM登录失败: errorCode=${e.errorCode}, errorDesc=${e.errorDesc}")
            // Returning here stops the flow, so LoginSuccess is never emitted after a failure.
            emit(LoginResult2.ImLoginFailed(e.errorCode, e.errorDesc))
            return@flow
        } catch (e: CancellationException) {
            // This catch comes before the general Exception branch, so a cancellation propagates
            // instead of being reported as LoginError.
            throw e
        } catch (e: Exception) {
            // 其他未知异常处理
            Timber.e(e, "处理登录成功时发生异常")
            // An exception with no message falls back to the localized unknown-error text.
            emit(LoginResult2.LoginError(e.message ?: AppLocalizer.getString(R.string.common_unknown_error)))
            return@flow
        }
        // Only reached when no branch above returned, so success is emitted exactly once.
        emit(LoginResult2.LoginSuccess(loginData))
    }
}
