/*
 * Routes a JumpModel by its method: "inner" opens the in-app web page, "outer" opens an external
 * view intent, "page" walks routeHandlers, and "help" opens the help screen. Outer links carrying
 * a ticket query parameter are resolved asynchronously on a process-wide scope, one at a time,
 * before opening. openHelp looks up a configured model and re-enters navigate with method "help".
 * Dependencies come from AppEntryPoint on each call, not from fields.
 */
package app.hilt

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.route.AccountRouteHandler
import app.route.AgentUrlHandler
import app.route.BagMallRouteHandler
import app.route.GuildUrlHandler
import app.route.MainUrlHandler
import app.route.SocialRouteHandler
import app.route.UriRouteHandler
import app.route.WalletRouteHandler
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.ui.activity.common.HelpActivity
import com.dratera.biubiuclubchat.ui.activity.common.WebViewActivity
import com.dratera.biubiuclubchat.utils.ContextUtils
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.SensitiveDataRedactor
import timber.log.Timber

/**
 * 全局业务路由导航器。
 *
 * 按 url + method 做业务路由分发，并提供 navigate()/openHelp()/share() 公共入口。
 */
object Navigator {

    /**
     * Single-flight guard for ticket resolution. It is set by compareAndSet before a launch and
     * cleared only in that launch's finally.
     */
    private val ticketInProgress = AtomicBoolean(false)

    /** 与页面生命周期无关的 Scope，用于路由操作，随进程生命周期存活。 */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ── 公共 API ─────────────────────────────────────────────────────────────

    /**
     * 统一路由入口：支持 JumpModel 的 inner / outer / page 三种跳转方式。
     */
    fun navigate(context: Context, model: JumpModel?) {
        val safeContext = ContextUtils.asSafeStart(context)
        // A null model or blank url does nothing. A method outside the four handled values also
        // falls through the when silently.
        if (model == null || model.url.isBlank()) return
        val targetUrl = model.url
        val analyticsSource = model.analyticsSource
        when (model.method) {
            "inner" -> {
                WebViewActivity.start(
                    safeContext,
                    targetUrl,
                    model.title,
                    model.mode,
                    analyticsSource,
                )
            }

            "outer" -> {
                // A parse failure counts as having no ticket, so the url is opened as-is. For
                // example, a query with ticket=abc gives true, and a url with no ticket key gives
                // false.
                val hasTicket = try {
                    Uri.parse(targetUrl).getQueryParameter("ticket") != null
                } catch (e: Exception) {
                    false
                }
                if (hasTicket) {
                    // 带 ticket 的外链需先解析出最终地址再打开
                    val appCtx = safeContext.applicationContext!!
                    val entry = EntryPointAccessors.fromApplication(appCtx, AppEntryPoint::class.java)
                    val appManager = entry.getAppManager()
                    // If a resolution is already running, the user gets the same "resolving" toast
                    // and this second request is dropped rather than queued.
                    if (!ticketInProgress.compareAndSet(false, true)) {
                        appManager.emitToast(R.string.payment_ticket_resolving)
                        return
                    }
                    appManager.emitToast(R.string.payment_ticket_resolving)
                    val resolver = entry.getTicketResolver()
                    // The Main dispatcher lets the result start an activity and emit toasts
                    // directly. SupervisorJob keeps one failed launch from cancelling later ones.
                    scope.launch {
                        try {
                            val newUrl = resolver.resolveUrl(targetUrl)
                            // A null result is treated as failure. Logs keep only the part before
                            // '?', so the ticket query is not written out.
                            if (newUrl != null) {
                                launchViewIntent(appCtx, newUrl)
                            } else {
                                Timber.e("Navigator: ticket resolve failed for URL: ${targetUrl.substringBefore('?')}")
                                appManager.emitToast(R.string.payment_ticket_resolve_failed)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Navigator: ticket resolve exception for URL: ${targetUrl.substringBefore('?')}")
                            appManager.emitToast(R.string.payment_ticket_resolve_failed)
                        } finally {
                            // Cleared on success, null and exception alike; otherwise every later
                            // ticket link would be refused.
                            ticketInProgress.set(false)
                        }
                    }
                    // Returns so the unresolved url is not also opened below.
                    return
                }
                launchViewIntent(safeContext, targetUrl)
            }

            "page" -> {
                routeToPage(safeContext, targetUrl)
            }

            // a help page the config names (openHelp): the help screen shows it
            "help" -> HelpActivity.start(safeContext, null, targetUrl)
        }
    }

    /**
     * 打开指定说明页（type）。
     */
    fun openHelp(context: Context, type: String) {
        val safeContext = ContextUtils.asSafeStart(context)
        val entry = EntryPointAccessors.fromApplication(safeContext.applicationContext, AppEntryPoint::class.java)
        val model = entry.getHelpRepository().getOnePageJumpModel(type)
        if (model != null) {
            // Forcing method "help" makes navigate open HelpActivity with the configured url
            // instead of the model's own method.
            val helpModel = model.copy(method = "help")
            navigate(safeContext, helpModel)
        } else {
            // 未找到配置时降级到 HelpActivity
            Timber.w("Help config not found for type: $type, fallback to HelpActivity")
            // With no config entry, the raw type is handed to HelpActivity instead of a url.
            HelpActivity.start(safeContext, type)
        }
    }

    /**
     * 统一分享入口；[info] 为空时不做任何事。
     */
    fun share(context: Context, info: ShareInfo?, source: String = "other", callback: ((Any?) -> Unit)? = null) {
        val entry = EntryPointAccessors.fromApplication(
            ContextUtils
                .asSafeStart(context)
                .applicationContext,
            AppEntryPoint::class.java
        )
        // The entry point is resolved before this check, so a null info still touches the
        // component but shares nothing.
        if (info == null) return
        entry.getShareManager().openShare(info, source, callback)
    }

    // ── 内部实现 ─────────────────────────────────────────────────────────────

    private fun launchViewIntent(context: Context, url: String) {
        try {
            // NEW_TASK is required because the context may be the application context. Any start
            // failure, such as no app handling the url, is logged and swallowed.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open external URL: $url")
        }
    }

    // ── 内部业务路由 ─────────────────────────────────────────────────────────

    private fun routeToPage(context: Context, url: String) {
        // Handlers are tried in list order and the first returning true ends routing. An exception
        // from any handler stops the remaining ones and is only logged.
        try {
            // 依次交给各路由处理器，第一个处理成功的即结束
            routeHandlers.forEach { handler ->
                if (handler.handle(context, url)) return
            }
            Timber.w("Unknown route: ${SensitiveDataRedactor.redact(url)}")
        } catch (e: Exception) {
            Timber.e(e, "Failed to start Activity for route: ${SensitiveDataRedactor.redact(url)}")
        }
    }

    /**
     * Order decides precedence when more than one handler could claim the same url.
     */
    private val routeHandlers: List<UriRouteHandler> = listOf(
        MainUrlHandler(),
        AccountRouteHandler(),
        SocialRouteHandler(),
        GuildUrlHandler(),
        BagMallRouteHandler(),
        WalletRouteHandler(),
        AgentUrlHandler(),
    )
}
