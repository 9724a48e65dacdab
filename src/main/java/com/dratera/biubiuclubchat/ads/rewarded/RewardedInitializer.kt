/*
 * Runs initialization once per instance and lets concurrent callers share the outcome through one
 * deferred. The lock only picks which caller starts it, and every caller suspends on the same
 * await.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.coroutines.CompletableDeferred

class RewardedInitializer {
    private var appId: String? = null
    private var initJob: CompletableDeferred<Unit>? = null

    suspend fun initialize(
        appId: String,
        initialize: (onComplete: () -> Unit) -> Unit,
    ) {
        val job: CompletableDeferred<Unit>
        val shouldInitialize: Boolean
        synchronized(this) {
            this.appId?.let { existingAppId ->
                if (existingAppId != appId) {
                    throw RewardedAdLoadException("init_app_id_changed")
                }
            }

            val existingJob = initJob
            if (existingJob != null) {
                job = existingJob
                shouldInitialize = false
            } else {
                // The app id is fixed before initialization finishes, so a call with a different
                // id throws even while the first call is pending.
                this.appId = appId
                job = CompletableDeferred()
                initJob = job
                shouldInitialize = true
            }
        }

        if (shouldInitialize) {
            try {
                initialize { job.complete(Unit) }
            } catch (e: Exception) {
                job.completeExceptionally(e)
            }
        }
        job.await()
    }
}
