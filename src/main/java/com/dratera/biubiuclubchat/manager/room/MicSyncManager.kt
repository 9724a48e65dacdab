/*
 * Keeps a room's mic-seat metadata in step by combining pushed STREAM_MIC_INFO signals with
 * userMicInfo and micList requests, writing every accepted result into RoomStateManager. When a
 * user goes on mic, registerPending starts a 2 s timer stored in pendingUsers; if resolveBySignal
 * removes it first, the timer is cancelled, and otherwise the timer starts a retrying fallback
 * fetch launched through retryJobs under that user's ID. A signal that comes before registration
 * is stamped in resolvedUsers so that a registerPending within 5 s is dropped, and each user
 * passed to initKnownMicUsers is exempted once. PK-category rooms and a connected cross-room
 * stream bypass the fallback path, and cancelAll resets the shared maps and jobs.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.request.stream.MicListRequest
import com.dratera.biubiuclubchat.data.request.stream.UserMicInfoRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.repository.StreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 麦位数据同步管理器
 * 职责：管理麦位元数据的同步（STREAM_MIC_INFO 信令到达、等待超时后的 fallback 拉取、信令先到的冷却期）、
 * 上麦后的带重试拉取与麦位列表全量同步
 */
@Singleton
class MicSyncManager @Inject constructor(
    private val streamRepository: StreamRepository,
    private val stateManager: RoomStateManager,
    private val pkStateManager: PkStateManager,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    companion object {
        /** 等待 STREAM_MIC_INFO 信令的超时时间（毫秒），超时后触发 fallback 拉取 */
        private const val SIGNAL_WAIT_TIMEOUT_MS = 2000L

        /**
         * 已解析用户的冷却期（毫秒）
         * 在此时间段内，对同一用户的重复 registerPending 调用将被忽略。
         */
        private const val RESOLVED_TTL_MS = 5000L
    }

    /** 按用户 ID 管理所有重试 Job */
    private val retryJobs = KeyedJobRegistry()

    /**
     * 等待 STREAM_MIC_INFO 信令的 pending 用户集合
     * key 为用户 ID，value 为等待超时的 Job，信令到达时用于取消
     */
    private val pendingUsers = ConcurrentHashMap<String, Job>()

    /**
     * 已解析但无 pending 记录的用户集合（信令先到的情况）。
     * 记录用户 ID -> 解析时间戳（毫秒），用于冷却期过滤。
     */
    private val resolvedUsers = ConcurrentHashMap<String, Long>()

    /**
     * 房间初始加载时已知的上麦用户集合（来自 micList）。
     * 注册时已在此集合中的用户不启动 fallback。
     */
    private val knownMicUsers = ConcurrentHashMap.newKeySet<String>()

    // ==================== 内部工具方法 ====================

    /**
     * 是否跳过 fetchUserMicInfo 兜底逻辑：
     * Cross-Stream 已连接，或当前房间为 PK 分类时跳过。
     */
    private fun shouldSkipFallback(): Boolean = pkStateManager.isCrossRoomConnected.value || isPkCategory()

    /** 检测当前房间是否为 PK 分类：tag 以 "pk_" 前缀开头（忽略大小写） */
    private fun isPkCategory(): Boolean =
        (stateManager.response?.roomInfo?.cateInfo?.tag ?: "").startsWith("pk_", ignoreCase = true)

    /**
     * 等待信令超时后的兜底拉取，最多请求 3 次，两次请求之间依次等待 500/1000ms。
     *
     * @param imUserId 上麦用户 IM 用户 ID
     */
    private fun fetchUserMicInfoFallback(imUserId: String) {
        // Checked again when the timer fires, so a room that became PK or cross-connected during
        // the 2 s wait does not fetch.
        if (shouldSkipFallback()) {
            Timber.d("[MicSync] fetchUserMicInfoFallback($imUserId): PK/Cross-Stream 场景，跳过普通兜底拉取 isCrossConnected=${pkStateManager.isCrossRoomConnected.value}, isPkCategory=${isPkCategory()}")
            return
        }
        retryJobs.launch(imUserId, scope) {
            val request = UserMicInfoRequest(imUserId = imUserId)
            val delays = longArrayOf(500, 1000, 1500)
            for (attempt in 0 until 3) {
                // Stops the loop before the next request if resolveBySignal, removePending or
                // cancelAll cancelled this job while a request was in flight.
                ensureActive()
                val resp = streamRepository.userMicInfo(request).getOrNull()
                val micInfo = resp?.data
                // A response for a different or empty user ID counts as a failed attempt, so stale
                // or mismatched data never reaches the mic list.
                if (resp?.isSuccess == true && micInfo != null
                    && micInfo.userInfo.imUserId.isNotEmpty()
                    && micInfo.userInfo.imUserId == imUserId
                ) {
                    Timber.d("[MicSync] fetchUserMicInfoFallback($imUserId): 第 ${attempt + 1}/${3} 次获取成功")
                    stateManager.updateMicList(micInfo)
                    return@launch
                }
                // 最后一次失败后不再等待
                if (attempt < delays.lastIndex) {
                    // Only delays[0] and delays[1] are reached: requests go out at about 0, 500
                    // and 1500 ms, and after the third failure (attempt 2, not below lastIndex 2)
                    // the loop ends without waiting.
                    delay(delays[attempt])
                }
            }
            Timber.w("[MicSync] fetchUserMicInfoFallback($imUserId): all retries failed")
        }
    }

    // ==================== 公开 API ====================

    /**
     * 取消所有待处理任务并清空状态
     */
    fun cancelAll() {
        // Cancelling each timer before clearing the map keeps an already scheduled timeout from
        // firing later.
        pendingUsers.values.forEach { it.cancel() }
        pendingUsers.clear()
        resolvedUsers.clear()
        knownMicUsers.clear()
        retryJobs.cancelAll()
        Timber.d("[MicSync] cancelAll: 已取消所有待处理任务")
    }

    /**
     * 取消指定用户的重试任务
     */
    fun cancelRetry(imUserId: String) {
        retryJobs.cancel(imUserId)
    }

    /**
     * 拉取麦位元数据（带重试）
     * 最多请求 maxRetries 次，每次失败后等待 delayMs
     */
    fun fetchUserMicInfoWithRetry(
        imUserId: String,
        maxRetries: Int = 6,
        delayMs: Long = 200
    ) {
        Timber.d("[MicSync] fetchUserMicInfoWithRetry 入参: imUserId=$imUserId, maxRetries=$maxRetries, delayMs=$delayMs")
        // Unlike the timeout fallback, this path does not consult shouldSkipFallback, so it runs
        // in PK and cross-stream rooms too.
        retryJobs.launch(imUserId, scope) {
            val request = UserMicInfoRequest(imUserId = imUserId)
            
            /**
             * 重试逻辑说明：
             * 1. 循环 maxRetries 次，每次请求 userMicInfo 接口。
             * 2. 判定成功条件：接口返回非空、code 成功（由 isSuccess 封装）且 micInfo 对应 imUserId 匹配。
             * 3. 失败不抛异常，只记录 warning 日志后继续重试。
             */
            for (i in 0 until maxRetries) {
                // 每次请求前确保协程未取消
                ensureActive()
                
                val resp = streamRepository.userMicInfo(request).getOrNull()
                val micInfo = resp?.data
                
                if (resp?.isSuccess == true && micInfo != null && micInfo.userInfo.imUserId.isNotEmpty() && micInfo.userInfo.imUserId == imUserId) {
                    Timber.d("[MicSync] fetchUserMicInfoWithRetry($imUserId): 第 ${i + 1}/${maxRetries} 次获取成功，更新麦位元数据")
                    stateManager.updateMicList(micInfo)
                    return@launch
                }
                Timber.w("[MicSync] fetchUserMicInfoWithRetry($imUserId): 第 ${i + 1}/${maxRetries} 次尝试失败 (code=${resp?.code}, dataNull=${micInfo == null}, respImUserId=${micInfo?.userInfo?.imUserId})")
                // The wait also follows the last failure: with the defaults there are up to six
                // requests, each followed by a 200 ms pause. If maxRetries is 0 or less, no
                // request is made and only the final warning is logged.
                delay(delayMs)
            }
            Timber.w("[MicSync] fetchUserMicInfoWithRetry($imUserId): ${maxRetries} 次重试全部失败，麦位信息未更新")
        }
    }

    /**
     * 初始化已知的上麦用户集合（在收到 micList 之后调用），忽略空 ID。
     */
    fun initKnownMicUsers(micImUserIds: List<String>) {
        // Clearing first makes each call replace the set instead of adding to it.
        knownMicUsers.clear()
        knownMicUsers.addAll(micImUserIds.filter { it.isNotEmpty() })
        Timber.d("[MicSync] initKnownMicUsers: 已记录 ${knownMicUsers.size} 个上麦用户")
    }

    /**
     * 注册针对特定用户的元数据拉取兜底逻辑。
     *
     * 如果用户已在 knownMicUsers 中，将其移出集合并直接返回，不启动 fallback。
     * 否则等待 STREAM_MIC_INFO 信令，超时未到达时触发 fallback 拉取。
     */
    fun registerPending(imUserId: String) {
        if (shouldSkipFallback()) {
            Timber.d("[MicSync] registerPending($imUserId): PK/Cross-Stream 场景，跳过普通兜底注册 isCrossConnected=${pkStateManager.isCrossRoomConnected.value}, isPkCategory=${isPkCategory()}")
            return
        }
        // 1. 在初始上麦名单中的用户不等待信号，直接返回
        if (knownMicUsers.remove(imUserId)) {
            Timber.d("[MicSync] registerPending($imUserId): 已在初始麦位列表中，静默忽略")
            return
        }

        // 2. 检查是否在冷却期（信令已在冷却期内先到）
        val now = System.currentTimeMillis()
        val resolvedAt = resolvedUsers[imUserId]
        // Example: signal stamped at t=0, registerPending at t=3000 gives 3000 < 5000, so it is
        // skipped and the stamp is consumed; at t=6000 the stamp is stale, is left in the map, and
        // a new wait starts.
        if (resolvedAt != null && now - resolvedAt < RESOLVED_TTL_MS) {
            Timber.d("[MicSync] registerPending($imUserId): 已在冷却期内，跳过本次兜底注册")
            resolvedUsers.remove(imUserId)
            return
        }

        // Only one timer per user survives a repeated registration, because the old one is
        // cancelled before its map entry is overwritten.
        pendingUsers[imUserId]?.cancel()
        Timber.d("[MicSync] registerPending($imUserId): 新用户上麦，等待 STREAM_MIC_INFO 信号")

        val timeoutJob = scope.launch {
            delay(SIGNAL_WAIT_TIMEOUT_MS)
            // The entry is gone if resolveBySignal or removePending ran during the wait, so no
            // fetch happens then.
            if (pendingUsers.containsKey(imUserId)) {
                Timber.d("[MicSync] registerPending($imUserId): 未收到 STREAM_MIC_INFO，触发兜底拉取")
                pendingUsers.remove(imUserId)
                fetchUserMicInfoFallback(imUserId)
            }
        }
        // The job is stored after launch; the 2 s delay keeps the containsKey check from running
        // before this write.
        pendingUsers[imUserId] = timeoutJob
    }

    /**
     * 移除等待，并取消该用户的重试任务。
     */
    fun removePending(imUserId: String) {
        // Returns a job only while a timer is still waiting. After a timeout has fired, only the
        // retry cancel below stops the fetch.
        pendingUsers.remove(imUserId)?.let {
            it.cancel()
            Timber.d("[MicSync] removePending($imUserId): 已取消等待任务")
        }
        // Also drops any cooldown stamp and in-flight fetches, so a later registration starts from
        // a clean state.
        resolvedUsers.remove(imUserId)
        retryJobs.cancel(imUserId)
    }

    /**
     * 收到 STREAM_MIC_INFO 通知，更新麦位信息并取消对应的兜底。
     */
    fun resolveBySignal(micInfo: MicInfo) {
        val imUserId = micInfo.userInfo.imUserId
        if (imUserId.isNotEmpty()) {
            Timber.d("[MicSync] resolveBySignal($imUserId): 收到 STREAM_MIC_INFO，解析并取消兜底")
            // The signal's data is applied whether or not a wait was registered.
            stateManager.updateMicList(micInfo)
            val pending = pendingUsers.remove(imUserId)
            if (pending != null) {
                pending.cancel()
                Timber.d("[MicSync] resolveBySignal($imUserId): 已取消 pending，fallback 不会触发")
            } else {
                // The signal came before registerPending, so this timestamp lets a registration in
                // the next 5 s skip the fallback.
                resolvedUsers[imUserId] = System.currentTimeMillis()
                Timber.d("[MicSync] resolveBySignal($imUserId): pending 不存在（信令先到），记录解析时间进入冷却期")
            }
            // 取消任何正在进行的兜底
            retryJobs.cancel(imUserId)
        } else {
            Timber.w("[MicSync] resolveBySignal: imUserId is empty, ignoring")
        }
    }

    /**
     * 全量拉取麦位列表并同步元数据
     */
    fun syncMicList() {
        // The room owner ID is read before launching, so the request targets the room that was
        // loaded when this was called.
        val resp = stateManager.response ?: run {
            Timber.w("[MicSync] syncMicList: 房间响应为空，跳过麦位元数据同步")
            return
        }
        val roomUserId = resp.roomUserId

        // The job is not kept, so cancelAll and cancelRetry do not stop this request.
        scope.launch {
            streamRepository.micList(MicListRequest(roomOwnerId = roomUserId))
                .onSuccess { response: ApiResponse<List<MicInfo>> ->
                    if (response.isSuccess) {
                        response.data?.let { micList: List<MicInfo> ->
                            Timber.d("[MicSync] syncMicList: micList 接口返回成功，包含 ${micList.size} 个麦位元数据，执行同步")
                            // Runs only for a successful response with non-null data; an empty
                            // list is still passed on to syncMicMetadata.
                            stateManager.syncMicMetadata(micList)
                        } ?: run {
                            // data 为空时不同步，仅记录 warning
                            Timber.w("[MicSync] syncMicList: micList 接口 data 为空，未同步元数据 (roomUserId=$roomUserId)")
                        }
                    } else {
                        Timber.w("[MicSync] syncMicList: micList 接口业务失败，静默丢弃 (roomUserId=$roomUserId, code=${response.code}, msg=${response.errorMessage})")
                    }
                }.onFailure { e: Throwable ->
                    Timber.e(e, "[MicSync] syncMicList: micList 请求异常 (roomUserId=$roomUserId)")
                }
        }
    }
}
