/*
 * Turns repository exceptions and server error codes into logs, crash breadcrumbs and user-facing
 * actions. An exception ends in a toast of its message. A fixed set of codes maps to tips, anchor
 * certification, recharge, forced upgrade or the noble page. UI work is launched on one IO scope
 * owned by the handler, so callers return at once and the action runs later.
 */
package com.dratera.biubiuclubchat.repository

import app.navigation.dynamicroute.NobleNavigator
import com.dratera.biubiuclubchat.crash.CrashHandler
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import javax.inject.Provider

/**
 * Repository 层错误处理器
 *
 * 接收 Repository 异常和全局错误码 Toast
 */
@Singleton
class RepositoryErrorHandler @Inject constructor(
    private val globalManager: UiEventManager,
    private val upgradeManagerProvider: Provider<UpgradeManager>,
    private val jalveVelManagerProvider: Provider<JalveVelChain>
) : ErrorHandler {

    /**
     * SupervisorJob keeps one failed launch, such as a requireNotNull throw, from cancelling the
     * scope and every later toast.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 处理 Repository 异常（日志 + 兜底 Toast）
     */
    override fun handleException(e: Exception) {
        // Cancellation gets no log or toast, and a session end is also silent.
        if (e is CancellationException) return
        if (e is NetworkException.SessionEnded) return
        Timber.e(e, "RepositoryException: ${e.message}")
        // The breadcrumb text is cut to 100 characters, and a null message is written as the text
        // null.
        CrashHandler.instance.leaveBreadcrumb("Exception", "${e.javaClass.simpleName}: ${e.message?.take(100) ?: "null"}")
        e.message?.let { handleToast(it) }
    }

    /**
     * 处理全局错误码 Toast（不带 nobleId）
     */
    override fun handleGlobalError(code: Int, message: String): Boolean {
        return handleGlobalError(code, message, null)
    }
    override fun handleToast(message: String) {
        scope.launch { globalManager.emitToast(message) }
    }

    /**
     * 处理全局错误码
     *
     * - 103：展示提示
     * - 1016/1030：触发主播认证
     * - 2001：跳转充值页
     * - 4003：调用 [UpgradeManager.forceUpgrade] 强制升级
     * - 2012：在主线程跳转贵族页
     *
     * `nobleId` 仅用于 2012；其他错误码忽略该字段。
     *
     * @return true 表示码已被本处理器接管，false 表示未识别
     */
    override fun handleGlobalError(code: Int, message: String, nobleId: String?): Boolean {
        // Any other code, for example 500, returns false before any logging, so the caller must
        // handle it.
        if (code !in listOf(103, 4003, 2001, 1016, 1030, 2012)) return false

        Timber.w("GlobalError: code=$code, message=$message")
        CrashHandler.instance.leaveBreadcrumb("GlobalError", "code=$code, msg=$message")
        scope.launch {
            when (code) {
                103 -> globalManager.emitTips(message)
                1016, 1030 -> {
                    // A null from fromErrorCode would throw inside the launched coroutine, not in
                    // the caller.
                    val certType = requireNotNull(AnchorCertificationType.fromErrorCode(code))
                    Timber.tag("JalveVelChain").i(
                        "global_intercept code=%d certType=%d",
                        code,
                        certType.value
                    )
                    jalveVelManagerProvider.get().triggerAuth(certType)
                }
                2001 -> {
                    // With no top activity, the jump is dropped with only a warning log.
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity != null) {
                        RechargeActivity.start(topActivity)
                    } else {
                        Timber.w("GlobalError: 无法跳转充值页，TopActivity 为 null")
                    }
                }
                4003 -> upgradeManagerProvider.get().forceUpgrade()
                // Navigation switches to the main thread; immediate avoids a redispatch when the
                // code is already running there.
                2012 -> withContext(Dispatchers.Main.immediate) {
                    Timber.i("[DynamicRouteEntry] GLOBAL_NOBLE code=%d hasTarget=%s", code, !nobleId.isNullOrBlank())
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity != null) {
                        NobleNavigator.open(topActivity, "global_2012", nobleId)
                    } else {
                        Timber.w("GlobalError: 无法跳转贵族页，TopActivity 为 null")
                    }
                }
            }
        }
        // True is returned as soon as the action is scheduled, before it has run and even if it
        // later fails.
        return true
    }
}
