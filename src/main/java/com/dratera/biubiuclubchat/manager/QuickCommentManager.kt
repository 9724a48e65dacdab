/*
 * Keeps an in-memory list of quick comment strings fetched from StreamRepository and exposes it as
 * a StateFlow. ensureLoaded launches a load on the application scope, and a mutex runs loads one
 * at a time, so a later call sees the list and timestamp an earlier one set. The list is replaced
 * only by a fetch that succeeds at transport and business level with at least one non-blank entry.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.request.stream.QuickCommentRequest
import android.os.SystemClock
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.repository.StreamRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 快捷评论管理器
 *
 *   - 持有 [comments] stateFlow，由 [ensureLoaded] 触发拉取
 *   - 拉取失败时保留旧数据，不清空
 */
@Singleton
class QuickCommentManager @Inject constructor(
    private val streamRepository: StreamRepository,
    @ApplicationMainScope private val scope: CoroutineScope
) {

    companion object {
        /** 缓存 TTL：10 分钟 */
        private const val TTL_MS = 10 * 60 * 1000L // 10*60*1000
    }

    private val _comments = MutableStateFlow<List<String>>(emptyList())
    val comments: StateFlow<List<String>> = _comments.asStateFlow()

    /**
     * Read from elapsedRealtime, so wall-clock changes do not affect the TTL; the initial 0 never
     * matters because an empty list forces a load.
     */
    private var lastLoadedAt: Long = 0L
    private val loadMutex = Mutex()

    /**
     * 触发缓存加载：
     *   - 缓存非空且未过期且 [force]=false → no-op
     *   - 否则后台拉取 getQuickComments
     * 失败保留旧值（数据已存在时）
     */
    fun ensureLoaded(force: Boolean = false) {
        // Returns immediately; the list arrives later through comments.
        scope.launch { load(force) }
    }

    private suspend fun load(force: Boolean) {
        loadMutex.withLock {
            // Captured before the request, so the TTL runs from fetch start. Loaded at 1,000,000
            // ms, a call at 1,500,000 skips (500,000 < 600,000) and one at 1,600,000 reloads.
            val now = SystemClock.elapsedRealtime()
            val needLoad = force ||
                _comments.value.isEmpty() ||
                now - lastLoadedAt >= TTL_MS
            if (!needLoad) return

            streamRepository.getQuickComments(QuickCommentRequest.DEFAULT_PAGE, QuickCommentRequest.DEFAULT_LIST_ROWS)
                .onSuccess { resp ->
                    // 业务失败 → 保留旧数据
                    if (!resp.isSuccess) {
                        Timber.w("[QuickComment] 业务失败 code=${resp.code}，保留旧数据")
                        return@onSuccess
                    }
                    // Entries are trimmed and blank ones dropped, so a response of only whitespace
                    // counts as empty.
                    val list: List<String> = resp.data?.list
                        ?.map { it.comment.trim() }
                        ?.filter { it.isNotEmpty() }
                        ?: emptyList()
                    // 拉成功但内容为空 → 保留旧数据避免清空
                    if (list.isEmpty()) {
                        Timber.w("[QuickComment] 返回空列表，保留旧数据")
                        return@onSuccess
                    }
                    _comments.value = list
                    // Only a replaced list advances the timestamp, so after a failed or empty
                    // fetch an expired cache retries on the next call.
                    lastLoadedAt = now
                    // 总数超过单页 50 时尾部被截断
                    val total = resp.data?.total ?: 0
                    if (total > 50) {
                        Timber.w("[QuickComment] 词条总数 $total 超过单页 50，尾部已被截断，需调大 list_rows 或补分页")
                    }
                }
                .onFailure { e ->
                    Timber.w(e, "[QuickComment] 加载失败，保留旧数据")
                }
        }
    }
}
