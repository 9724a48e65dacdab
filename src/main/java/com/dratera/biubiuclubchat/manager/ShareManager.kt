/*
 * Runs a two-step share flow. openShare records the source, logs a click event, stores an optional
 * in-app callback and hands the ShareInfo to UiEventManager. share then handles the chosen target
 * on the application main scope. The copy target and the three app targets end the session at once
 * by clearing the stored callback. FRIENDS keeps the callback alive until contact selection is
 * confirmed. The callback and lastShareSource link the two calls, so openShare must come first,
 * and each later openShare overwrites both values.
 */
package com.dratera.biubiuclubchat.manager

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.dratera.biubiuclubchat.data.model.ContactSelectInfo
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.components.ShareTarget

@Singleton
class ShareManager @Inject constructor(
    private val application: Application,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    @ApplicationMainScope private val scope: CoroutineScope
) {
    // 内部维护的回调函数，不对外暴露给 UI 层
    private var internalShareCallback: ((List<String>) -> Unit)? = null

    @Volatile
    private var lastShareSource: String = "other"

    /**
     * 第一阶段：打开分享 UI
     * @param onSharedToFriends 可选回调。
     * 如果是 null，意味着用户只能点击外部图标（如 WhatsApp）。
     * 如果不为 null，意味着用户可以选择“Friends”内部分享。
     */
    fun openShare(
        shareInfo: ShareInfo,
        source: String = "other",
        onSharedToFriends: ((List<String>) -> Unit)? = null
    ) {
        Timber.d(
            "openShare: source=%s, canInternal=%s",
            source,
            onSharedToFriends != null
        )
        lastShareSource = source
        analyticsManager.trackEvent("share_click", AnalyticsBundles.sourceOnly(source))
        // Replaces any callback left from an earlier openShare; passing null means a later Friends
        // confirm only logs a warning.
        this.internalShareCallback = onSharedToFriends
        globalManager.emitShare(shareInfo)
    }

    /**
     * 第二阶段：用户点击具体的图标
     */
    fun share(shareInfo: ShareInfo, platform: ShareTarget) {
        // Tracked synchronously, before the coroutine starts, so the event is recorded even if the
        // launched work fails.
        analyticsManager.trackEvent(
            "share_platform_click",
            AnalyticsBundles.platformSource(platform.name, lastShareSource)
        )
        // Launched because copyToClipboard and shareWithIntent are suspend functions.
        scope.launch {
            when (platform) {
                ShareTarget.COPY -> {
                    copyToClipboard(shareInfo.link)
                    clearCallback() // 互斥：结束会话
                }
                ShareTarget.FACEBOOK -> {
                    shareWithIntent(shareInfo, "com.facebook.katana")
                    clearCallback() // 互斥：结束会话
                }
                ShareTarget.WHATSAPP -> {
                    shareWithIntent(shareInfo, "com.whatsapp")
                    clearCallback() // 互斥：结束会话
                }
                ShareTarget.TELEGRAM -> {
                    shareWithIntent(shareInfo, "org.telegram.messenger")
                    clearCallback() // 互斥：结束会话
                }
                // Unlike the other branches, nothing is cleared here; if selection is never
                // confirmed, the callback stays until the next openShare or clearCallback.
                ShareTarget.FRIENDS -> {
                    globalManager.dismissShare()
                    Timber.d("Routing to Friends Selection. CallbackAvailable=%s", internalShareCallback != null)
                    
                    // 传递 wrapper 回调，只有真正确认后才清理
                    globalManager.emitContactSelect(ContactSelectInfo(shareInfo) { selections ->
                        Timber.d("internalShareCallback invoked with: %s", selections)
                        analyticsManager.trackEvent(
                            "internal_share_confirm",
                            AnalyticsBundles.targetCountSource(selections.size, lastShareSource)
                        )
                        // 执行实际的业务回调
                        if (internalShareCallback != null) {
                            internalShareCallback?.invoke(selections)
                        } else {
                            Timber.w("ShareManager: internalShareCallback is NULL, cannot invoke!")
                        }
                        // Cleared after the business callback runs, so a second confirm on the
                        // same selection finds null and only logs the warning.
                        clearCallback() // 业务层完成后结束会话
                    })
                }
            }
        }
    }

    /**
     * Public, so code outside this class can also end a session; the next Friends confirm then has
     * no callback to invoke.
     */
    fun clearCallback() {
        internalShareCallback = null
    }

    // -------------------------------------------------------------------------
    // 底层实现
    // -------------------------------------------------------------------------

    private suspend fun copyToClipboard(text: String?) {
        // Null, empty or whitespace-only links produce a toast and leave the clipboard untouched.
        if (text.isNullOrBlank()) {
            globalManager.emitToast("Nothing to copy.")
            return
        }
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("invite_link", text)
        clipboard.setPrimaryClip(clip)
        globalManager.emitToast("Copied successfully")
    }

    private suspend fun shareWithIntent(shareInfo: ShareInfo, packageName: String? = null) {
        // Title "A", content "B" and link "C" give "A\n\nB\n\nC"; three empty strings give
        // "\n\n\n\n", which is blank and hits the toast below.
        val contentToShare = listOf(shareInfo.title, shareInfo.content, shareInfo.link)
            .joinToString("\n\n")

        if (contentToShare.isBlank()) {
            globalManager.emitToast("Nothing to share.")
            return
        }

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareInfo.title)
            putExtra(Intent.EXTRA_TEXT, contentToShare)
            if (packageName != null) {
                setPackage(packageName)
            }
        }

        // If the main Telegram package is missing, it tries org.telegram.plus; if that is missing
        // too, it clears the package so any app that accepts text can be picked.
        if (packageName == "org.telegram.messenger") {
            val pm = application.packageManager
            try {
                pm.getPackageInfo("org.telegram.messenger", 0)
            } catch (e: Exception) {
                try {
                    pm.getPackageInfo("org.telegram.plus", 0)
                    intent.setPackage("org.telegram.plus")
                } catch (e2: Exception) {
                    intent.setPackage(null)
                }
            }
        }

        val chooser = Intent.createChooser(intent, "Share via")
        // Needed because the chooser is started from the Application context rather than an
        // Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            application.startActivity(chooser)
        } catch (ex: Exception) {
            // A package-targeted failure retries once without a package; that retry passes null,
            // so a second failure ends in the toast instead of recursing again.
            if (packageName != null) {
                shareWithIntent(shareInfo, null)
            } else {
                globalManager.emitToast("No app found to handle sharing.")
            }
        }
    }
}
