/*
 * Rechecks a task against the snapshot the caller took before the ad. The account is checked
 * against a fresh guard snapshot before and after each request, and the caller gets true once
 * progress is seen.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.coroutines.delay

// Polls up to three times, two seconds apart, until the task's finish count has grown past the snapshot.
internal suspend fun RewardedAdController2.pollTask(
    account: RewardedAdAccount,
    request: RewardedAdRequest,
    taskId: String,
    snapshot: RewardedAdTaskSnapshot,
    requestId: String,
    startedAt: Long,
): Boolean {
    repeat(3) { attempt ->
        if (attempt > 0) delay(2_000)
        val status = readGuardSnapshot()
        ensureSameAccount(status, account)
        val handled = requestHandler.handleRequest(request, account)
        ensureSameAccount(readGuardSnapshot(), account)

        logStep(
            requestId,
            startedAt,
            "task_poll",
            "task_id=$taskId attempt=${attempt + 1} progress=${handled?.finishCount}/${handled?.targetCount}",
        )

        // A changed target count counts as no progress, and so does a null response.
        if (handled?.taskId == taskId &&
            handled.targetCount == snapshot.targetCount &&
            handled.finishCount > snapshot.finishCount
        ) {
            return true
        }
    }

    return false
}
