/*
 * Fetches the rewarded-ad task list and turns the single task matching a request into a snapshot.
 * The session generation is checked before and after the fetch, and a change throws
 * account_changed. A failed or unsuccessful response yields null.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import com.dratera.biubiuclubchat.repository.TaskRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import javax.inject.Inject
import timber.log.Timber

class RewardedAdTaskFetcher @Inject constructor(
    private val repository: TaskRepository
) : RewardedAdRequestHandler {
    override suspend fun handleRequest(
        request: RewardedAdRequest,
        account: RewardedAdAccount
    ): RewardedAdTaskSnapshot? {
        if (!UserSessionStore.sessionGate.isCurrent(account.epoch)) {
            throw RewardedAdLoadException("account_changed")
        }
        val result = repository.getRewardedAdTaskList()
        // A failed result and a response whose isSuccess is false are treated the same.
        val response = result.getOrNull()?.takeIf { it.isSuccess }
        if (response == null) {
            Timber.tag("RewardedAdTask").i("event=list_failed code=%s error_type=%s", result.getOrNull()?.code, result.exceptionOrNull()?.javaClass?.simpleName)
            return null
        }
        // The account may have changed while the task list was loading.
        if (!UserSessionStore.sessionGate.isCurrent(account.epoch)) {
            throw RewardedAdLoadException("account_changed")
        }
        // Tasks from all tabs are merged. Missing data or a missing tab list becomes an empty
        // list, which matches nothing.
        val candidates = response.data?.tabs?.flatMap { it.list }
        val normalizedTasks = RewardedTaskMatcher.findSingleMatchingTask(request, candidates.orEmpty())
        Timber.tag("RewardedAdTask").i(
            "event=list_checked task_id=%s code=%s jump_valid=%s id_source=task_list",
            normalizedTasks?.id,
            response.code,
            normalizedTasks != null
        )
        // Null when no single task matched the request.
        return normalizedTasks?.let {
            RewardedAdTaskSnapshot(
                taskId = it.id,
                finishCount = it.finishCount,
                targetCount = it.count,
                claimed = it.receiveStatus != STATUS_UNCLAIMED,
                maxClaims = it.maxReceiveCount,
                currentClaims = it.curReceiveCount,
            )
        }
    }

    private companion object { const val STATUS_UNCLAIMED = 0 }
}
