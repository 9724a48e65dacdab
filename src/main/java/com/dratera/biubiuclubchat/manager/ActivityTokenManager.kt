/*
 * Watches for invite codes from the clipboard and from InviteCodeManager's flow, sends each one
 * Base64-encoded to InvitationRepository, and turns a successful answer into either a stored
 * pending invite code for a guest or a one-shot navigation event for a logged-in user. Calls go
 * from resolveToken to a coroutine running resolveTokenInternal, then to consumers of
 * tokenResolvedEvent, which report back through onNavigationDispatched or onNavigationFailed. A
 * SubmissionTracker gates repeated work per code and session generation. lastProcessedText
 * remembers the last handled text so the clipboard check and the collector skip it. resetState,
 * clearCache and forced resolution clear both.
 */
package com.dratera.biubiuclubchat.manager

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.repository.InvitationRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 活动令牌管理器
 * 负责检查剪贴板，检测活动相关的 Keyword
 */
@Singleton
class ActivityTokenManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val invitationRepository: InvitationRepository,
    private val analyticsManager: AnalyticsManager,
    private val coreConfigManager: GlobalConfigManager,
    private val inviteCodeManager: InviteCodeManager,
    @ApplicationMainScope private val scope: CoroutineScope
) {

    /**
     * Looked up once from the application context and reused by getClipboardText.
     */
    private val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    init {
        // 收集 InviteCodeManager 发出的邀请码
        scope.launch {
            // Runs for the lifetime of the injected scope; each emitted code goes through
            // InviteCodeCollector, which calls resolveToken unless the code equals
            // lastProcessedText.
            inviteCodeManager.inviteCodeFlow.collect(InviteCodeCollector(this@ActivityTokenManager))
        }
    }

    private val resolutionTracker = SubmissionTracker()

    /**
     * Holds the text last handled successfully, or empty when a retry should be allowed;
     * checkClipboard and InviteCodeCollector compare against it before resolving.
     */
    var lastProcessedText = ""
        private set

    // 使用 Channel，确保每个事件只被消费一次
    private val resolvedEvents = Channel<ResolvedActivityToken>(Channel.BUFFERED)
    /**
     * receiveAsFlow lets several collectors share the channel, but each event reaches only one of
     * them.
     */
    val tokenResolvedEvent = resolvedEvents.receiveAsFlow()

    /**
     * 仅重置内存中的活动 Token 状态，并清空未消费的跳转事件。
     */
    fun resetState() {
        lastProcessedText = ""
        resolutionTracker.reset()

        // 使用 tryReceive 循环清空而不调用 cancel()，Channel 仍可继续发送
        while (resolvedEvents.tryReceive().isSuccess) {
            // 清空所有堆积的旧事件
        }
    }

    /**
     * 触发 Token 解析
     * @param force 强制解析 (清除缓存)
     */
    fun resolveToken(inviteCode: String, force: Boolean = false) {
        // Forcing clears both the tracker and lastProcessedText so the same code is sent again
        // even if an earlier attempt was recorded.
        if (force) {
            resolutionTracker.reset()
            lastProcessedText = ""
        }

        // The session generation is captured now and passed along, so a result that arrives after
        // a logout or account switch is discarded instead of applied.
        val generation = UserSessionStore.sessionGate.generation()
        // When the tracker refuses this code for this generation, nothing is launched.
        if (!resolutionTracker.begin(inviteCode, generation)) {
            return
        }

        // The raw text is Base64-encoded from its UTF-8 bytes without line breaks, e.g. "ab"
        // becomes "YWI=", and the encoded form is what the repository receives.
        val encoded = Base64.encodeToString(
            inviteCode.toByteArray(),
            Base64.NO_WRAP
        )

        // The network call runs on the injected scope, so resolveToken returns right away.
        scope.launch {
            resolveTokenInternal(encoded, inviteCode, generation)
        }
    }

    /**
     * 检查剪贴板
     */
    suspend fun checkClipboard() {
        val config = coreConfigManager.config
        val keyword = config?.activityTokenKeyword
        // Without a configured keyword the clipboard is never read.
        if (keyword.isNullOrBlank()) return

        val text = getClipboardText() ?: return

        // 避免重复解析同一内容
        if (text == lastProcessedText) {
            return
        }

        // 判定逻辑：如果剪贴板包含了配置的关键词，则进行解析
        if (text.contains(keyword, ignoreCase = true)) {
            Timber.i("ActivityTokenManager: Keyword matched! Content: $text")
            // The whole trimmed clipboard text, not just the keyword, is used as the invite code.
            resolveToken(text)
        }
    }

    private suspend fun resolveTokenInternal(
        encodedContent: String,
        inviteCode: String,
        generation: Long
    ) {
        // Stays false unless a success response was fully handled; finish receives it so failed or
        // discarded attempts are not recorded as submitted.
        var submitted = false
        try {
            // Checked before the request so a stale launch does no network work, and again after
            // it because the session can change while waiting.
            if (!UserSessionStore.sessionGate.isCurrent(generation)) {
                return
            }

            Timber.i(
                "[InviteChain] resolve_start generation=%d loggedIn=%s",
                generation,
                UserSessionStore.isLoggedIn()
            )
            val responseResult = invitationRepository.resolveToken(encodedContent)
            if (!UserSessionStore.sessionGate.isCurrent(generation)) {
                Timber.w(
                    "[InviteChain] resolve_discard reason=session_changed generation=%d",
                    generation
                )
                return
            }

            // 先处理请求失败的结果
            responseResult.onFailure { error ->
                Timber.w(
                    error,
                    "[InviteChain] resolve_failed pending_retained=true generation=%d",
                    generation
                )
            }.onSuccess { response ->
                val data = response.data
                Timber.i(
                    "[InviteChain] resolve_response code=%s hasData=%s hasJump=%s generation=%d",
                    response.code,
                    data != null,
                    data?.jumpData != null,
                    generation
                )

                // Any failure result, non-success code or missing data falls through with
                // submitted false and lastProcessedText unchanged.
                if (response.isSuccess && data != null) {
                    if (!UserSessionStore.isLoggedIn()) {
                        // For guests, lastProcessedText becomes the server's invite code when it
                        // is non-blank, otherwise the code that was sent.
                        val persistedInviteCode = data.inviteCode
                            ?.takeIf { it.isNotBlank() }
                            ?: inviteCode
                        lastProcessedText = persistedInviteCode
                        // The server's code is saved only when no referrer code is stored yet or
                        // the stored one is the code just resolved, so a different earlier
                        // referrer is not overwritten.
                        if (inviteCodeManager.referrerInviteCode.isEmpty() ||
                            inviteCodeManager.referrerInviteCode == inviteCode
                        ) {
                            data.inviteCode?.takeIf { it.isNotBlank() }
                                ?.let(inviteCodeManager::setInviteCode)
                        }
                        Timber.i(
                            "[InviteChain] guest_pending_saved awaiting_auth=true code=%s",
                            inviteCodeManager.referrerInviteCode
                        )
                    } else {
                        lastProcessedText = inviteCode
                        val jumpModel = data.jumpData
                        if (jumpModel != null) {
                            // trySend does not suspend; if the buffered channel cannot take the
                            // event, lastProcessedText is cleared and submitted stays false so the
                            // same code can be resolved again.
                            if (resolvedEvents.trySend(
                                    ResolvedActivityToken(
                                        jumpModel = jumpModel,
                                        originalText = inviteCode,
                                        generation = generation
                                    )
                                ).isSuccess
                            ) {
                                Timber.i(
                                    "[InviteChain] jump_queued generation=%d",
                                    generation
                                )
                            } else {
                                Timber.w(
                                    "[InviteChain] jump_queue_failed pending_retained=true"
                                )
                                lastProcessedText = ""
                                return@onSuccess
                            }
                        } else {
                            // A logged-in success without jump data has nothing to navigate to, so
                            // the pending code is cleared here instead of in
                            // onNavigationDispatched.
                            inviteCodeManager.clearPendingInviteCode(inviteCode)
                        }
                    }

                    submitted = true

                    analyticsManager.trackEvent(
                        "invite_code_resolved",
                        AnalyticsBundles.inviteResolve(
                            data.inviteCode ?: inviteCode,
                            if (inviteCode.length > 20) "automatic" else "manual"
                        )
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally; any other exception is
            // only logged.
            throw e
        } catch (e: Exception) {
            Timber.e(
                e,
                "[InviteChain] resolve_exception pending_retained=true"
            )
        } finally {
            // Runs on every path, including the early session-check returns, so the tracker is
            // always told how the attempt ended.
            resolutionTracker.finish(inviteCode, generation, submitted)
        }
    }

    fun onNavigationDispatched(event: ResolvedActivityToken) {
        // Events from an older session or after logout are ignored, leaving the pending code in
        // place.
        if (!canNavigate(event)) {
            return
        }

        Timber.i(
            "[InviteChain] jump_dispatched method=%s generation=%d",
            event.jumpModel.method,
            event.generation
        )
        inviteCodeManager.clearPendingInviteCode(event.originalText)
    }

    fun onNavigationFailed(event: ResolvedActivityToken, error: Throwable) {
        Timber.e(
            error,
            "[InviteChain] jump_failed pending_retained=true generation=%d",
            event.generation
        )
        // Reports the attempt as not submitted and clears lastProcessedText, so the same code can
        // be resolved again after a failed navigation.
        resolutionTracker.finish(event.originalText, event.generation, submitted = false)
        lastProcessedText = ""
    }

    fun canNavigate(event: ResolvedActivityToken): Boolean {
        // True only for a logged-in user whose session generation still matches the one captured
        // when the token was resolved.
        return UserSessionStore.isLoggedIn() &&
            UserSessionStore.sessionGate.isCurrent(event.generation)
    }

    private fun getClipboardText(): String? {
        return try {
            if (!clipboardManager.hasPrimaryClip()) return null
            val clip = clipboardManager.primaryClip
            if (clip != null && clip.itemCount > 0) {
                // Only the first clip item is read and trimmed; an item without text gives null.
                clip.getItemAt(0).text?.toString()?.trim()
            } else null
        } catch (e: Exception) {
            Timber.e(e, "ActivityTokenManager: Failed to get clipboard text")
            null
        }
    }

    /**
     * 清除缓存，允许再次对同一内容进行解析
     */
    fun clearCache() {
        // Same reset as resetState, except queued navigation events are kept.
        lastProcessedText = ""
        resolutionTracker.reset()
    }
}
