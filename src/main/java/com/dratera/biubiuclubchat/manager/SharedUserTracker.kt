/*
 * Keeps a set of user IDs marked as shared, published as a StateFlow, and drops each ID ten
 * minutes after its latest mark using one coroutine per user held in cleanupJobs. Marking the same
 * user again cancels the pending job and restarts the timer.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.di.ApplicationIoScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 会话期共享用户标记表——参与过分享的 userId 都会被记录。
 *
 * 10 分钟后自动清除。
 */
@Singleton
class SharedUserTracker @Inject constructor(
    @ApplicationIoScope private val scope: CoroutineScope
) : ManagerLifecycle {

    override val lifecycleScope: LifecycleScope = LifecycleScope.ROOM

    /**
     * Jobs are cancelled before the map and set are reset, so no pending timer can touch the set
     * after it has been emptied.
     */
    override fun clear() {
        cleanupJobs.values.forEach { it.cancel() }
        cleanupJobs.clear()
        _sharedUserIds.value = emptySet()
    }

    override fun destroy() = clear()

    private val _sharedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val sharedUserIds: StateFlow<Set<String>> = _sharedUserIds.asStateFlow()

    private val cleanupJobs = ConcurrentHashMap<String, Job>()

    fun markAsShared(userId: String) {
        _sharedUserIds.update { it + userId }

        // 取消该用户之前的清除任务
        cleanupJobs[userId]?.cancel()

        // 10 分钟后自动清除
        cleanupJobs[userId] = scope.launch {
            // 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
            delay(10 * 60 * 1000L)
            _sharedUserIds.update { it - userId }
            cleanupJobs.remove(userId)
        }
    }
}
