/*
 * Captures an invite code from the Play Install Referrer, a deep-link query parameter or a direct
 * call, validates it, stores it through the storage delegate, mirrors it into a StateFlow and
 * reports its source to analytics. Each writer updates the stored value and the flow together, and
 * the flow starts from the stored value, so a code stored earlier is visible at once. The caller
 * clears the code once the server accepts it, and that also stops further referrer lookups.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.storage.storage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLDecoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 管理邀请码的捕获与关联。
 * 
 * Attribution 流程：
 * 1. [start()]: 尝试通过 Play Install Referrer 捕获初次安装时的邀请码。
 * 2. [handleDeepLink()]: 解析深链中的 `invite_code` / `code` 参数。
 * 
 * 由调用方在服务端 attribution 成功后显式调用 [clearPendingInviteCode] 来清除邀请码。
 */
@Singleton
class InviteCodeManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Set only by clearPendingInviteCode; once true, start() no longer contacts the referrer
     * service.
     */
    private  var isInstallReferrerConsumed by storage(false, "key_invite_code_consumed")
    /**
     * The empty string stands for no pending code in every check below.
     */
    private var persistedInviteCode by storage("", "key_install_referrer_invite_code")

    private val _inviteCodeFlow = MutableStateFlow(persistedInviteCode)
    val inviteCodeFlow: StateFlow<String> = _inviteCodeFlow.asStateFlow()

    val referrerInviteCode: String get() = persistedInviteCode

    fun start() {
        // Logged-in users and installs whose code was already cleared skip the lookup entirely.
        if (isInstallReferrerConsumed || UserSessionStore.isLoggedIn()) {
            return
        }

        val existingInviteCode = persistedInviteCode
        if (existingInviteCode.isNotEmpty()) {
            return
        }

        // The callback arrives asynchronously, so start() returns before any code is captured;
        // results reach observers through inviteCodeFlow.
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer

                            val code = parseInviteCode(referrerUrl)
                            // Re-checks emptiness because a deep link or setInviteCode may have
                            // stored a code while the connection was pending, so the referrer
                            // never overwrites an existing code.
                            if (!code.isNullOrBlank() && persistedInviteCode.isEmpty()) {
                                persistedInviteCode = code
                                _inviteCodeFlow.value = code
                                Timber.i("InviteCodeManager: Successfully captured invite code: $code")

                                analyticsManager.trackEvent("invite_code_identified", AnalyticsBundles.inviteCodeSource(code, "referrer"))
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "InviteCodeManager: Failed to get install referrer")
                        } finally {
                            // In finally so the connection is released whether parsing succeeded
                            // or threw; failures of endConnection itself are swallowed.
                            try { referrerClient.endConnection() } catch (_: Exception) {}
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        Timber.w("InviteCodeManager: API not supported on the current Play Store app.")
                        try { referrerClient.endConnection() } catch (_: Exception) {}
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        Timber.w("InviteCodeManager: Play Store service is currently unavailable.")
                        try { referrerClient.endConnection() } catch (_: Exception) {}
                    }
                    else -> {
                        try { referrerClient.endConnection() } catch (_: Exception) {}
                    }
                }
            }

            // Only logs; the listener makes no further attempt.
            override fun onInstallReferrerServiceDisconnected() {
                Timber.w("InviteCodeManager: Service disconnected.")
            }
        })
    }

    fun handleDeepLink(intent: Intent?): String? {
        val data = intent?.data ?: return null
        Timber.i(
            "[InviteChain] deep_link_received scheme=%s host=%s loggedIn=%s referrerConsumed=%s",
            data.scheme,
            data.host,
            UserSessionStore.isLoggedIn(),
            isInstallReferrerConsumed
        )
        // invite_code takes precedence, and code is read only when invite_code is absent.
        val inviteCode = data.getQueryParameter("invite_code") ?: data.getQueryParameter("code")

        // 校验格式
        if (!inviteCode.isNullOrBlank() && inviteCode.length <= 32 && inviteCode.matches("^[a-zA-Z0-9_]+\$".toRegex())) {
            // Accepted codes are 1 to 32 letters, digits or underscores: abc_12 passes, while
            // abc-12 or a 33-character code is rejected. Unlike the referrer path, a valid
            // deep-link code replaces any stored one.
            persistedInviteCode = inviteCode
            _inviteCodeFlow.value = inviteCode
            Timber.i("[InviteChain] code_saved source=deep_link code=%s loggedIn=%s", inviteCode, UserSessionStore.isLoggedIn())

            analyticsManager.trackEvent("invite_code_identified", AnalyticsBundles.inviteCodeSource(inviteCode, "deep_link"))


            return inviteCode
        } else {
            Timber.w("[InviteChain] deep_link_rejected reason=missing_or_invalid_code")
        }
        return null
    }

    private fun parseInviteCode(referrerUrl: String?): String? {
        if (referrerUrl.isNullOrBlank()) return null
        return try {
            // Decoding happens before splitting, so invite_code%3DAB12%26utm%3Dx becomes
            // invite_code=AB12&utm=x and yields AB12.
            val decoded = URLDecoder.decode(referrerUrl, "UTF-8")
            val params = decoded.split("&")
            // Only the first invite_code= parameter counts; the code alias accepted by deep links
            // is not looked at here.
            val codeParam = params.firstOrNull { it.startsWith("invite_code=") }
            val code = codeParam?.substringAfter("invite_code=")
            // 校验格式
            if (code != null && code.length <= 32 && code.matches("^[a-zA-Z0-9_]+\$".toRegex())) {
                code
            } else null
        } catch (e: Exception) {
            // Malformed percent escapes make URLDecoder throw, which is logged and treated as no
            // code.
            Timber.e(e, "InviteCodeManager: Error parsing invite code")
            null
        }
    }

    /**
     * 服务端 attribution 成功后调用，彻底清除本地 pending 状态。
     * 前提：[expectedCode] 必须与当前 persistedInviteCode 一致，防止误清新入的不同邀请码。
     */
    fun clearPendingInviteCode(expectedCode: String) {
        // A mismatch means a different code was stored after the server request used expectedCode,
        // so that newer code stays pending.
        if (persistedInviteCode != expectedCode) {
            return
        }
        persistedInviteCode = ""
        _inviteCodeFlow.value = ""
        isInstallReferrerConsumed = true
        Timber.i("[InviteChain] pending_cleared reason=server_success")
    }

    /**
     * 手动更新邀请码
     */
    fun setInviteCode(inviteCode: String) {
        // Same format rule as deep links; invalid input is ignored, and a valid code overwrites
        // the stored one.
        if (inviteCode.isNotBlank() && inviteCode.length <= 32 && inviteCode.matches("^[a-zA-Z0-9_]+\$".toRegex())) {
            persistedInviteCode = inviteCode
            _inviteCodeFlow.value = inviteCode
            Timber.i("InviteCodeManager: Manually set invite code: $inviteCode")
            analyticsManager.trackEvent("invite_code_identified", AnalyticsBundles.inviteCodeSource(inviteCode, "manual"))
        }
    }
}
