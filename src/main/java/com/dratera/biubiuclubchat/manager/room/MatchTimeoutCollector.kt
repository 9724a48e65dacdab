/*
 * Restarts a match timeout timer for each collected PkMatchState. The previous job stored on the
 * state manager is cancelled and cleared first. For a non-null state with a positive expiry, a
 * loop is launched in the manager's scope. The loop waits, calls verifyMatchTimeout and then
 * repeats every 60 seconds until that call returns false.
 */
package com.dratera.biubiuclubchat.manager.room

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 定时器 collector：pkMatchState 非空且有 expireAtElapsedRealtime 时启动定时器，到期调用 verifyMatchTimeout 校验。 */
internal class MatchTimeoutCollector(
    private val stateManager: PkStateManager,
) : FlowCollector<PkMatchState?> {
    override suspend fun emit(value: PkMatchState?) {
        // 取消旧定时器
        stateManager.matchTimeoutJob?.cancel()
        stateManager.matchTimeoutJob = null

        if (value == null) return
        val expireAt = value.expireAtElapsedRealtime
        if (expireAt <= 0L) return

        stateManager.matchTimeoutJob = stateManager.scope.launch {
            while (true) {
                // Example: with expireAt 100000 and now 30000, remaining is 70000. In MATCHING the
                // first wait is capped at 60000, otherwise it lasts the full 70000. A past expiry
                // gives 0, so verification runs at once.
                val remaining = (expireAt - SystemClock.elapsedRealtime()).coerceAtLeast(0)
                // MATCHING 阶段最多等待 60s 就先校验一次
                val checkEarly = minOf(remaining, 60_000L)
                val needCasCheck = value.phase == MatchStatus.MATCHING
                if (needCasCheck && checkEarly > 0L) {
                    kotlinx.coroutines.delay(checkEarly)
                } else if (remaining > 0L) {
                    kotlinx.coroutines.delay(remaining)
                }
                val shouldContinue = stateManager.verifyMatchTimeout(value)
                if (!shouldContinue) break
                // 仍需继续时间隔 60s 再次校验
                kotlinx.coroutines.delay(60_000L)
            }
        }
    }
}
