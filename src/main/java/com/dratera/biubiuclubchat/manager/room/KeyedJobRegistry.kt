package com.dratera.biubiuclubchat.manager.room

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 通用按 key 管理的协程 Job 注册表。
 */
class KeyedJobRegistry {
    private val jobs = ConcurrentHashMap<String, Job>()

    fun activeCount(): Int = jobs.count { it.value.isActive }

    /**
     * 启动新 Job 替换同 key 旧 Job。
     * Job 完成后自动从 map 移除（防泄漏）
     */
    fun launch(
        key: String,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        // The previous job under this key is cancelled before the new one launches, so at most one
        // runs per key.
        jobs[key]?.cancel()
        val job = scope.launch(block = block)
        jobs[key] = job
        // The two-argument remove deletes only if the key still maps to this job, so a finishing
        // old job never evicts its replacement.
        job.invokeOnCompletion { jobs.remove(key, job) }
        return job
    }

    /** 取消指定 key 的 Job */
    fun cancel(key: String) {
        jobs.remove(key)?.cancel()
    }

    /** 取消全部 Job */
    fun cancelAll() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }
}
