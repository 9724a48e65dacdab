/*
 * Holds one client object while both the internal enabled flag and enabledChecker allow it.
 * setEnabled changes the flag under lock and bumps generation, then either starts a background
 * creation or clears the client and closes it on the dispatcher. The creation coroutine checks
 * both conditions again under the same lock before publishing, and closes any object it did not
 * publish. The callbacks report each transition and each caught exception.
 */
package com.dratera.biubiuclubchat.manager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 启用后在后台初始化单个客户端，禁用后释放。
 */
internal class LazyClient(
    private val scope: CoroutineScope,
    private val enabledChecker: () -> Boolean,
    private val createClient: () -> Any?,
    private val closeClient: (Any) -> Unit,
    private val onEnabled: () -> Unit,
    private val onReady: () -> Unit,
    private val onDisabled: () -> Unit,
    private val onFailure: (Exception) -> Unit,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val lock = Any()

    @Volatile
    private var client: Any? = null
    /**
     * True while a creation coroutine is pending, so setEnabled does not launch another; that
     * coroutine decides on completion whether to publish or retry.
     */
    private var initializing = false
    private var enabled = false
    /**
     * Bumped on every real change in setEnabled, so a failing coroutine can tell whether the flag
     * was toggled while it ran.
     */
    private var generation = 0L

    /**
     * Returns null whenever enabledChecker is false, even if the field still holds a client.
     */
    fun currentClient(): Any? = if (enabledChecker()) client else null

    fun setEnabled(enabled: Boolean) {
        synchronized(lock) {
            // A repeat of the current value does nothing, so callbacks and generation change only
            // on real toggles.
            if (this.enabled == enabled) return
            this.enabled = enabled
            generation += 1
            if (!enabled) {
                onDisabled()
                val closable = client
                client = null
                if (closable != null) {
                    scope.launch(dispatcher) { closeSafely(closable) }
                }
                return
            }
            onEnabled()
            if (!initializing) initializeLocked()
        }
    }


    /**
     * Callers must hold lock. Example: enabledChecker is false at launch and true at completion;
     * shouldRetry stays false, so a new launch follows. If createClient returns null after a real
     * attempt, nothing is retried.
     */
    private fun initializeLocked() {
        initializing = true
        val initGeneration = generation
        scope.launch(dispatcher) {
            var created: Any? = null
            var shouldRetry = false
            try {
                if (enabledChecker()) {
                    shouldRetry = true
                    created = createClient()
                }
                synchronized(lock) {
                    initializing = false
                    when {
                        created != null && enabled && enabledChecker() -> {
                            client = created
                            created = null
                            onReady()
                        }

                        !shouldRetry && enabled && enabledChecker() -> initializeLocked()
                    }
                }
            } catch (e: Exception) {
                synchronized(lock) {
                    initializing = false
                    if (enabled && enabledChecker()) {
                        if (generation != initGeneration) {
                            // 初始化期间启用状态发生变化，立即用最新状态重新初始化
                            initializeLocked()
                        } else {
                            // 通知禁用状态
                            onDisabled()
                        }
                    }
                }
                onFailure(e)
            } finally {
                val closable = created
                if (closable != null) closeSafely(closable)
            }
        }
    }

    private fun closeSafely(value: Any) {
        try {
            closeClient(value)
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
