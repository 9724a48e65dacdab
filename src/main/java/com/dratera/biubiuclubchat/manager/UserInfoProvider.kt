/*
 * Serves user display info and dress data (chat bubble, avatar frame) from in-memory caches, and
 * goes to the repository only on a miss. getUserInfo checks the userId and imUserId caches, then
 * joins or starts one background fetch per key. That fetch runs the profile request and a batched
 * dress lookup in parallel under a timeout with retries, then writes the result into the user, IM
 * and level caches. Dress lookups from concurrent fetches are queued for a short window and
 * resolved in one IM batch call; REST is used for users without an imUserId or when IM fails.
 * Pushed dress updates are kept separately and overlaid on later batch results, so older fetched
 * data cannot replace them.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.UserDisplayInfo
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.user.ChatFrameModel
import com.dratera.biubiuclubchat.data.response.user.OfficialAnchorLevel
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 用户信息提供者 - 管理用户信息缓存和获取
 * 
 * 核心能力：
 * 1. LRU 缓存 + TTL 过期
 * 2. 并发去重（同一 userId 只发一次请求）
 * 3. 超时 + 重试
 * 4. 降级（全部失败时返回等级缓存或空）
 */
@Singleton
class UserInfoProvider @Inject constructor(
    private val userRepository: UserWalletRepository,
    /** IM 装扮数据源 */
    private val imDressSource: UserDressFetcher,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    /**
     * Times are milliseconds compared against System.currentTimeMillis(). The level cache outlives
     * the user-info cache (10 vs 5 minutes), so level lookups and the failure fallback still work
     * after full entries expire.
     */
    companion object {
        private const val TAG = "UserInfoProvider"

        /** 装扮批量合并窗口 */
        private const val BATCH_WINDOW_MS = 100L
        
        /** 缓存 TTL：5 分钟 */
        private const val CACHE_TTL_MS = 5 * 60 * 1000L

        /** 等级缓存 TTL：10 分钟 */
        private const val LEVEL_CACHE_TTL_MS = 10 * 60 * 1000L
        
        /** 最大缓存条目数 */
        private const val MAX_CACHE_SIZE = 100
        /**
         * Larger than the profile limit, so level data for the 200 most recently accessed users is
         * kept while only 100 full profiles are.
         */
        private const val MAX_LEVEL_CACHE_SIZE = 200
        
        /** 请求超时：8 秒 */
        private const val REQUEST_TIMEOUT_MS = 8000L
        
        /** 重试次数 */
        private const val MAX_RETRY_COUNT = 2
    }
    
    // LRU 缓存：key = userId, value = 用户信息缓存
    private val userInfoCache = LruCache2<String, CacheEntry>(MAX_CACHE_SIZE)
    
    // IM 用户信息缓存：key = imUserId
    private val imUserInfoCache = LruCache2<String, CacheEntry>(MAX_CACHE_SIZE)
    
    // 等级缓存（独立于用户信息）：key = userId
    private val levelCache = LruCache2<String, CacheEntry>(MAX_LEVEL_CACHE_SIZE)
    
    // 请求去重：key = userId 或 im_{imUserId}, value = 正在进行的请求
    private val pendingRequests = mutableMapOf<String, CompletableDeferred<UserDisplayInfo?>>()
    /**
     * Guards pendingRequests. Both the check-and-insert in getUserInfo and the removal after a
     * fetch take this lock, so two callers with the same key never both start a request.
     */
    private val requestMutex = Mutex()
    
    // ─── 批量装扮请求:按 key 合并,100ms 窗口,N 人 → 1 次批量拉取 ───
    // key: im_{imUserId} 或 userId(无 imUserId 降级 REST)
    private val dressInfoQueue =
        mutableMapOf<String, CompletableDeferred<UserDressInfo?>>()
    /**
     * Guards dressInfoQueue, both for enqueueing in getDressInfoBatched and for the
     * snapshot-and-clear in processDressInfoBatch.
     */
    private val dressMutex = Mutex()

    /** 装扮批次累计统计: IM 人次 / REST 人次 / IM 失败回落 REST 人次 */
    private val statImUsers = java.util.concurrent.atomic.AtomicInteger(0)
    /**
     * These counts are cumulative for the singleton's lifetime and are only read for the batch log
     * line. Fallback users are also included in statImUsers.
     */
    private val statRestUsers = java.util.concurrent.atomic.AtomicInteger(0)
    private val statFallbackUsers = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * 推送直写缓存:推送带的装扮(chatFrame/avatarFrame)。
     * key = userId 与 imUserId 双写。
     * 供 [processDressInfoBatch] 在 IM/REST 拉回的结果上叠加,
     * 防止同批次补拉结果把刚收到的新装扮盖成旧的。
     */
    private val pushedDress = LruCache2<String, CacheEntry>(MAX_CACHE_SIZE)
    
    /**
     * 缓存条目
     */
    private data class CacheEntry(
        val data: Any?,
        val timestamp: Long = System.currentTimeMillis()
    ) {
        // The comparison is strictly greater, so an entry exactly ttl milliseconds old is still
        // fresh. The timestamp defaults to creation time, so a rebuilt entry restarts its TTL
        // unless a timestamp is passed, as patchDressEntry does.
        fun isExpired(ttl: Long): Boolean {
            return System.currentTimeMillis() - timestamp > ttl
        }
    }

    /**
     * 等级信息
     */
    data class LevelInfo(
        val wealthLevel: UserLevelConfig?,
        val charmLevel: UserLevelConfig?
    )

    /**
     * 线程安全的 LRU 缓存(按访问顺序),超过 maxSize 时淘汰最久未访问的条目
     */
    private class LruCache2<K, V>(private val maxSize: Int) {
        /**
         * The third argument enables access order: each get moves the key to the tail, so the
         * iterator's first entry is the least recently accessed.
         */
        private val cache = LinkedHashMap<K, V>(maxSize, 0.75f, true)

        @Synchronized
        fun clear() {
            cache.clear()
        }

        /**
         * get is synchronized too, because in access-order mode a read reorders the map.
         */
        @Synchronized
        operator fun get(key: K): V? {
            return cache[key]
        }

        @Synchronized
        fun put(key: K, value: V) {
            cache[key] = value
            // Each put adds at most one key, so evicting one entry keeps the size at maxSize.
            // Replacing an existing key only refreshes its position.
            if (cache.size > maxSize) {
                val eldest = cache.entries.iterator().next()
                cache.remove(eldest.key)
            }
        }

        @Synchronized
        fun remove(key: K) {
            cache.remove(key)
        }

        @Synchronized
        fun removeIf(predicate: (V) -> Boolean) {
            val iterator = cache.entries.iterator()
            while (iterator.hasNext()) {
                if (predicate(iterator.next().value)) {
                    iterator.remove()
                }
            }
        }

        @Synchronized
        fun size(): Int {
            return cache.size
        }
    }
    
    // ─────────────────────────────────────────────────────
    // 核心 API
    // ─────────────────────────────────────────────────────
    
    /**
     * 获取用户信息（带缓存 + 并发去重）
     *
     * @param userId 用户 ID
     * @param imUserId IM 用户 ID
     * @return 用户展示信息，失败返回 null
     */
    suspend fun getUserInfo(userId: String = "", imUserId: String = ""): UserDisplayInfo? {
        // With neither id there is nothing to look up or dedupe on.
        if (userId.isEmpty() && imUserId.isEmpty()) return null
        
        // 1. 先查缓存（优先 userId）
        if (userId.isNotEmpty()) {
            // Expired entries are removed on read, not returned. A fresh userId entry is returned
            // without checking the IM cache.
            userInfoCache[userId]?.let { entry ->
                if (!entry.isExpired(CACHE_TTL_MS)) {
                    // The cast holds because every put into userInfoCache and imUserInfoCache in
                    // this class stores a UserDisplayInfo.
                    return entry.data as UserDisplayInfo
                } else {
                    userInfoCache.remove(userId)
                }
            }
        }
        // Reached when there is no userId or no fresh entry for it. A fetch stores the same
        // CacheEntry object under both ids, so both copies expire together.
        if (imUserId.isNotEmpty()) {
            imUserInfoCache[imUserId]?.let { entry ->
                if (!entry.isExpired(CACHE_TTL_MS)) {
                    return entry.data as UserDisplayInfo
                } else {
                    imUserInfoCache.remove(imUserId)
                }
            }
        }
        
        // 2. 并发去重
        val cacheKey = userId.ifEmpty { "im_$imUserId" }
        // The dedupe key prefers userId. A call with userId "42" dedupes on "42" whatever its
        // imUserId, while an IM-only call with "abc" uses "im_abc". The same user queried once by
        // each id can therefore trigger two fetches.
        val deferred = requestMutex.withLock {
            pendingRequests[cacheKey]?.let { return@withLock it }

            // 3. 发起新请求
            val newDeferred = CompletableDeferred<UserDisplayInfo?>()
            pendingRequests[cacheKey] = newDeferred

            // The fetch runs in the application IO scope, not the caller's, so one caller being
            // cancelled does not cancel the request others await.
            scope.launch {
                try {
                    val result = fetchUserInfoWithRetry(userId.takeIf { it.isNotEmpty() }, imUserId.takeIf { it.isNotEmpty() })
                    newDeferred.complete(result)
                } catch (e: Exception) {
                    // Any exception, including cancellation of the scope, resolves waiters with
                    // null instead of leaving them suspended.
                    newDeferred.complete(null)
                } finally {
                    // Removal happens only after completion, so a caller arriving in between still
                    // gets the finished deferred. Later callers find the cached result or start a
                    // new fetch.
                    requestMutex.withLock {
                        pendingRequests.remove(cacheKey)
                    }
                }
            }
            newDeferred
        }
        
        return deferred.await()
    }
    
    /**
     * 获取等级信息（优先从用户信息缓存取，回退到独立等级缓存）
     */
    fun getWealthLevelSync(userId: String): UserLevelConfig? {
        // Unlike getUserInfo, these synchronous reads never fetch or evict; they return null when
        // neither cache holds a fresh entry.
        if (userId.isEmpty()) return null
        
        // 优先从用户信息缓存取
        userInfoCache[userId]?.let { entry ->
            if (!entry.isExpired(CACHE_TTL_MS)) {
                return (entry.data as UserDisplayInfo).wealthLevel
            }
        }
        
        // 回退到等级缓存
        levelCache[userId]?.let { entry ->
            if (!entry.isExpired(LEVEL_CACHE_TTL_MS)) {
                // Example: data fetched 7 minutes ago has expired in userInfoCache (5 minute TTL)
                // but is still fresh here (10 minute TTL), so its level is returned.
                return (entry.data as LevelInfo).wealthLevel
            }
        }
        
        return null
    }
    
    /**
     * 获取魅力等级
     */
    fun getCharmLevelSync(userId: String): UserLevelConfig? {
        if (userId.isEmpty()) return null
        
        userInfoCache[userId]?.let { entry ->
            if (!entry.isExpired(CACHE_TTL_MS)) {
                return (entry.data as UserDisplayInfo).charmLevel
            }
        }
        
        levelCache[userId]?.let { entry ->
            if (!entry.isExpired(LEVEL_CACHE_TTL_MS)) {
                return (entry.data as LevelInfo).charmLevel
            }
        }
        
        return null
    }
    
    /**
     * 清除用户的缓存，下次获取时重新加载
     */
    fun invalidateUser(userId: String) {
        userInfoCache.remove(userId)
        levelCache.remove(userId)
        // The IM cache is keyed by imUserId, so every entry is scanned for a matching userId.
        // pushedDress is left untouched, so a pushed dress still overlays the next fetch.
        imUserInfoCache.removeIf { entry ->
            (entry.data as UserDisplayInfo).userId == userId
        }
    }
    
    /**
     * 根据 imUserId 清除缓存（同时清除对应 userId 的用户信息与等级缓存）
     */
    fun invalidateUserByImUserId(imUserId: String) {
        // The userId is read from the cached profile before the IM entry is removed. Without a
        // cached IM entry, only the imUserId key is cleared.
        imUserInfoCache[imUserId]?.let { entry ->
            val displayInfo = entry.data as UserDisplayInfo
            if (displayInfo.userId.isNotEmpty()) {
                userInfoCache.remove(displayInfo.userId)
                levelCache.remove(displayInfo.userId)
            }
        }
        imUserInfoCache.remove(imUserId)
    }
    
    /**
     * 预加载用户信息（不阻塞，后台刷新缓存）
     */
    fun preloadUserInfo(userId: String = "", imUserId: String = "") {
        // Only a cache check and a fire-and-forget launch. The fetched result is discarded here;
        // the fetch just fills the caches.
        if (userId.isEmpty() && imUserId.isEmpty()) return
        
        // 如果缓存有效，跳过预加载
        if (userId.isNotEmpty() && userInfoCache[userId]?.isExpired(CACHE_TTL_MS) == false) return
        // A fresh entry under either id is enough to skip. Otherwise getUserInfo joins any fetch
        // already pending for the key.
        if (imUserId.isNotEmpty() && imUserInfoCache[imUserId]?.isExpired(CACHE_TTL_MS) == false) return
        
        scope.launch {
            getUserInfo(userId, imUserId)
        }
    }
    
    /**
     * 批量预加载用户信息（后台刷新缓存）
     */
    fun preloadUserInfoBatch(userIds: List<String>) {
        // Duplicate ids in the list collapse into one fetch, through the cache check or the
        // pending-request map.
        userIds.forEach { userId ->
            preloadUserInfo(userId)
        }
    }
    
    /**
     * 清空所有缓存
     */
    fun clearCache() {
        // pushedDress, pendingRequests and the dress queue are not cleared, so in-flight fetches
        // can repopulate the caches after this call.
        userInfoCache.clear()
        imUserInfoCache.clear()
        levelCache.clear()
    }

    // ─────────────────────────────────────────────────────
    // 装扮
    // ─────────────────────────────────────────────────────

    /**
     * 把新的气泡/头像框就地合并进已缓存的用户信息条目(保留原时间戳)。
     *
     * 非 null 才换，null 保留旧值；无条目时不处理。
     */
    private fun patchDressEntry(
        chatFrame: ChatFrameModel?,
        avatarFrame: AvatarFrameConfig?,
        cache: LruCache2<String, CacheEntry>,
        key: String
    ) {
        // With no existing entry nothing is written, so a push alone never creates a cached
        // profile.
        val existing = cache[key] ?: return
        val display = existing.data as UserDisplayInfo
        // Passing the old timestamp keeps the original expiry; a push does not extend how long a
        // profile stays cached.
        cache.put(
            key,
            CacheEntry(
                display.copy(
                    chatFrame = chatFrame ?: display.chatFrame,
                    avatarFrame = avatarFrame ?: display.avatarFrame,
                ),
                existing.timestamp
            )
        )
    }

    /**
     * 应用推送带来的装扮(气泡/头像框)：写入 pushedDress(userId 与 imUserId 双写)，
     * 并就地 patch 已缓存的用户信息，不再重拉 IM。
     *
     * 两个字段都为 null 或两个 id 都为空时不做处理。
     */
    fun applyDressUpdate(
        userId: String,
        imUserId: String,
        chatFrame: ChatFrameModel?,
        avatarFrame: AvatarFrameConfig?,
    ) {
        // Blank ids count as absent here, whereas getUserInfo only treats empty strings as absent.
        if (chatFrame == null && avatarFrame == null) return
        val key = userId.takeIf { it.isNotBlank() }
        val imKey = imUserId.takeIf { it.isNotBlank() }
        if (key == null && imKey == null) return
        // One entry is stored under both raw ids. pushedDress has no "im_" prefix, so userIds and
        // imUserIds share one key space, the same one processDressInfoBatch reads after stripping
        // the prefix.
        val entry = CacheEntry(PushedDress(chatFrame, avatarFrame))
        key?.let { pushedDress.put(it, entry) }
        imKey?.let { pushedDress.put(it, entry) }
        // 就地 patch 已入缓存的条目，只改字段不删整条
        key?.let { patchDressEntry(chatFrame, avatarFrame, userInfoCache, it) }
        imKey?.let { patchDressEntry(chatFrame, avatarFrame, imUserInfoCache, it) }
        Timber.tag(TAG).i(
            "[DRESS] 推送直写缓存(不再重拉 IM): userId=%s imUserId=%s 气泡=%s",
            key ?: "-",
            imKey ?: "-",
            chatFrame?.bg?.let { if (it.isBlank()) "<无>" else it } ?: "<未带>",
        )
    }

    /**
     * 带重试机制的用户信息获取：单次超时 REQUEST_TIMEOUT_MS，最多重试 MAX_RETRY_COUNT 次，
     * 全部失败时降级到等级缓存。
     */
    private suspend fun fetchUserInfoWithRetry(userId: String?, imUserId: String?): UserDisplayInfo? {
        // Up to MAX_RETRY_COUNT + 1 = 3 attempts, each limited to 8 seconds, with 200 ms and 400
        // ms pauses between them. The worst case is about 24.6 seconds before the fallback.
        repeat(MAX_RETRY_COUNT + 1) { attempt ->
            try {
                // Any value produced here, null included, returns from the whole function. Only
                // thrown exceptions, such as the timeout, lead to another attempt.
                return withTimeout(REQUEST_TIMEOUT_MS) {
                    coroutineScope {
                        // 1. 用户信息请求
                        val userInfoDeferred = async {
                            userRepository.getUserInfo(UserInfoRequest(userId, imUserId))
                        }
                        // 2. 装扮信息请求(IM 批量)
                        val dressDeferred = async {
                            getDressInfoBatched(userId, imUserId)
                        }

                        // A failed result or missing data yields null, which ends the function
                        // with no retry and no level-cache fallback.
                        val userInfoResponse = userInfoDeferred.await().getOrNull()?.data
                            ?: return@coroutineScope null

                        val dressResponse = dressDeferred.await()
                        // A missing dress result becomes an empty ChatFrameModel, so the profile
                        // can still be built.
                        val chatFrame = dressResponse?.chatFrame ?: ChatFrameModel()
                        
                        // 3. 转换为 UserDisplayInfo
                        val displayInfo = UserDisplayInfo.fromUserInfoResponse(userInfoResponse, chatFrame)
                        // 写入缓存
                        val cacheEntry = CacheEntry(displayInfo)
                        // The same entry object goes into both id caches, so they share one
                        // timestamp.
                        if (displayInfo.userId.isNotEmpty()) {
                            userInfoCache.put(displayInfo.userId, cacheEntry)
                        }
                        if (displayInfo.imUserId.isNotEmpty()) {
                            imUserInfoCache.put(displayInfo.imUserId, cacheEntry)
                        }
                        // 同时写入等级缓存
                        if (displayInfo.userId.isNotEmpty()) {
                            // Levels are stored separately with their own TTL, so the sync level
                            // getters and the fallback below can outlive the profile entry.
                            levelCache.put(
                                displayInfo.userId,
                                CacheEntry(LevelInfo(userInfoResponse.wealthLevel, userInfoResponse.charmLevel))
                            )
                        }

                        displayInfo
                    }
                }
            } catch (e: Exception) {
                timber.log.Timber.tag(TAG).w("[ABORT] Request failed: %s, retry=%d", e.message, attempt)
                if (attempt < MAX_RETRY_COUNT) {
                    // No pause follows the last attempt: attempt 0 waits 200 ms, attempt 1 waits
                    // 400 ms, and attempt 2 falls through.
                    delay(200L * (attempt + 1))  // 退避：200ms, 400ms
                }
            }
        }
        
        // 全部失败，尝试降级到等级缓存
        if (userId != null) {
            // Only possible when a userId was given; IM-only fetches have no fallback. The
            // placeholder carries just the id and both levels, with empty strings, zero and
            // default frames elsewhere, and it is not cached.
            levelCache[userId]?.let { entry ->
                if (!entry.isExpired(LEVEL_CACHE_TTL_MS)) {
                    val levels = entry.data as LevelInfo
                    return UserDisplayInfo(
                        userId,
                        "",
                        "",
                        "",
                        0,
                        levels.wealthLevel,
                        levels.charmLevel,
                        AvatarFrameConfig(),
                        ChatFrameModel(),
                        emptyList(),
                        emptyList(),
                        OfficialAnchorLevel()
                    )
                }
            }
        }
        
        return null  // [ABORT] 最终全部失败，返回 null
    }

    /**
     * 获取用户装扮信息(气泡/头像框)：入队合并，BATCH_WINDOW_MS 窗口后批量拉取。
     * key: im_{imUserId} 或 userId(无 imUserId 降级 REST)
     */
    private suspend fun getDressInfoBatched(userId: String?, imUserId: String?): UserDressInfo? {
        // 有 imUserId 走 IM 批量;无 imUserId 降级 REST
        val key =
            imUserId?.takeIf { it.isNotBlank() }?.let { "im_$it" }
                ?: userId?.takeIf { it.isNotBlank() }?.also {
                    Timber.tag(TAG).w("[DRESS] 无 imUserId，只能走 REST: userId=%s", it)
                }
                ?: return null
        
        // The key decides the route: imUserId "abc" becomes "im_abc" for the IM batch, userId "42"
        // alone stays "42" for REST, and with neither id nothing is queued. The new deferred is
        // replaced by the queued one when the key is already waiting.
        var deferred = CompletableDeferred<UserDressInfo?>()
        
        dressMutex.withLock {
            val existing = dressInfoQueue[key]
            if (existing != null) {
                deferred = existing  // 该用户已在队列中,共享结果
            } else {
                dressInfoQueue[key] = deferred
                // Only the call that takes the queue from empty to one entry starts the timer.
                // processDressInfoBatch empties the queue, so the next enqueue opens a new
                // BATCH_WINDOW_MS window.
                if (dressInfoQueue.size == 1) {
                    // Launched in the application scope, so the batch still runs when the
                    // enqueuing caller times out or is cancelled.
                    scope.launch {
                        delay(BATCH_WINDOW_MS)
                        processDressInfoBatch()
                    }
                }
            }
        }
        return deferred.await()
    }
    
    /**
     * 处理装扮信息批量请求：有 imUserId 的走 IM 批量(失败回落 REST)，只有 userId 的走 REST；
     * 自己的装扮优先读本地 REST 缓存；最后叠加 pushedDress 并分发结果。
     */
    private suspend fun processDressInfoBatch() {
        // The snapshot and clear happen under one lock, so each queued deferred belongs to one
        // batch; keys added afterwards go to the next window.
        val batch = dressMutex.withLock {
            val copy = dressInfoQueue.toMap()
            dressInfoQueue.clear()
            copy
        }
        if (batch.isEmpty()) return

        // 结果 key:有 imUserId 时 = imUserId,无则 = userId
        val result = mutableMapOf<String, UserDressInfo>()

        // ─── 自己的装扮直接读本地 REST 缓存,不走 IM ───
        val myUserId = UserSessionStore.userId
        val myImUserId = UserSessionStore.imUserId
        val localSelf = userRepository.userDressCache.value[myUserId]
        // substringAfter returns the whole string when "im_" is absent, so "im_abc" yields "abc"
        // and "42" stays "42". Either form can match the signed-in user by userId or imUserId.
        val mySelfKeys = batch.keys.filter { k ->
            val raw = k.substringAfter("im_")
            (myUserId.isNotBlank() && raw == myUserId) ||
                (myImUserId.isNotBlank() && raw == myImUserId)
        }
        // Self keys are answered locally only when the REST dress cache, looked up by the
        // signed-in userId, holds an entry. Otherwise they stay in the batch and are fetched like
        // any other key.
        val selfHit = localSelf != null && mySelfKeys.isNotEmpty()
        if (selfHit) {
            mySelfKeys.forEach { k ->
                val raw = k.substringAfter("im_")
                // Results are stored under the raw id, which is also the key used for delivery
                // below.
                result[raw] = localSelf!!
            }
            Timber.tag(TAG).i(
                "[DRESS] 自己的装扮读本地 REST 缓存(避开 IM 3 秒延迟): 气泡=%s",
                localSelf!!.chatFrame.bg.takeIf { it.isNotBlank() } ?: "<无>"
            )
        } else if (mySelfKeys.isNotEmpty()) {
            // 本批有自己却没命中本地 REST 缓存 → 自己仍走 IM
            Timber.tag(TAG).w(
                "[DRESS] ⚠️ 本批含「自己」但 REST 缓存里没有(myUserId=%s, 缓存 keys=%s) → 将退回 IM，换装后可能显示旧气泡",
                myUserId, userRepository.userDressCache.value.keys
            )
        }

        // 自己已读本地缓存的 key 不再参与 IM/REST 拉取
        val remainingKeys = if (selfHit) batch.keys - mySelfKeys.toSet() else batch.keys
        // Unprefixed keys are userIds bound for REST; prefixed keys are stripped to imUserIds for
        // the IM batch.
        val restUserIds = remainingKeys.filter { !it.startsWith("im_") }
        val imUserIds = remainingKeys.filter { it.startsWith("im_") }
            .map { it.substringAfter("im_") }

        // ─── IM 批量(有 imUserId)───
        var restFallbackUsed = false
        if (imUserIds.isNotEmpty()) {
            statImUsers.addAndGet(imUserIds.size)
            // Delivery looks results up by raw imUserId, so entries under any other key never
            // reach a waiter, and those users get null.
            val imResult = try {
                imDressSource.fetch(imUserIds)
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation is rethrown rather than treated as an IM failure, so it never
                // triggers the REST fallback.
                throw e
            } catch (e: Exception) {
                // IM 批量失败 → 本批用户回落 REST 批量
                statFallbackUsers.addAndGet(imUserIds.size)
                timber.log.Timber.tag(TAG).e(
                    "[BATCH] ⚠️ IM 装扮失败(%s) → 回落 REST %d 人（QPS 未降低！）",
                    e.message, imUserIds.size
                )
                restFallbackUsed = true
                // The fallback queries REST by imUserId only, and its map stands in for the IM
                // result. Its keys must therefore also be imUserIds to reach the waiters.
                val restResult = fetchDressByRest(null, imUserIds)
                // 回落结果里一个请求的 imUserId 都对不上号时打日志
                if (restResult.isNotEmpty() && imUserIds.none { it in restResult.keys }) {
                    timber.log.Timber.tag(TAG).e(
                        "[BATCH] ⚠️ REST 回落结果一个都对不上号：请求 imUserId=%s，返回 key=%s → 本批装扮全部丢弃",
                        imUserIds, restResult.keys
                    )
                }
                restResult
            }
            result.putAll(imResult)
        }

        // ─── REST 批量(无 imUserId:只有 userId,只能 REST)───
        if (restUserIds.isNotEmpty()) {
            statRestUsers.addAndGet(restUserIds.size)
            result.putAll(fetchDressByRest(restUserIds, null))
        }

        // ─── 推送直写叠加 ────────────────
        // 把未过期的 pushedDress 应用到拉取结果上，非空才换。
        batch.keys.forEach { key ->
            val imKey = key.substringAfter("im_")
            // The overlay covers every batch key, including self keys served locally. Pushes older
            // than CACHE_TTL_MS are ignored.
            val pushed = pushedDress[imKey]?.let { entry ->
                if (entry.isExpired(CACHE_TTL_MS)) null else entry.data as PushedDress
            } ?: return@forEach
            // A user with a pushed dress but no fetched result gets an empty UserDressInfo
            // carrying only the pushed fields, not null.
            val base = result[imKey] ?: UserDressInfo()
            result[imKey] = base.copy(
                chatFrame = pushed.chatFrame ?: base.chatFrame,
                avatarFrame = pushed.avatarFrame ?: base.avatarFrame,
            )
        }
        timber.log.Timber.tag(TAG).i(
            "[BATCH] 装扮批次: IM=%d 人 REST=%d 人 %s | 累计: IM=%d REST=%d 回落=%d（REST+回落 = 仍打到后端的人次）",
            imUserIds.size, restUserIds.size, if (restFallbackUsed) "← 本批回落 REST" else "", statImUsers.get(), statRestUsers.get(), statFallbackUsers.get()
        )
        if (restUserIds.isNotEmpty()) {
            timber.log.Timber.tag(TAG).w(
                "[BATCH] 这 %d 人没有 imUserId，只能走 REST: %s",
                restUserIds.size, restUserIds
            )
        }
        // Every deferred in the snapshot is completed, with null when no fetched, local or pushed
        // data exists for its id. This releases all callers suspended in getDressInfoBatched.
        batch.forEach { (key, deferred) ->
            val deliveryKey = if (key.startsWith("im_")) key.substringAfter("im_") else key
            deferred.complete(result[deliveryKey])
        }
    }

    /** 推送直写的装扮 */
    private data class PushedDress(
        val chatFrame: ChatFrameModel?,
        val avatarFrame: AvatarFrameConfig?,
    )

    /** REST 批量装扮拉取(无 imUserId 的用户，以及 IM 失败时的回落) */
    private suspend fun fetchDressByRest(userIds: List<String>? = null, imUserIds: List<String>? = null): Map<String, UserDressInfo> {
        return try {
            // Empty lists are sent as null, so the request carries only the id kind in use.
            val uids = userIds?.takeIf { it.isNotEmpty() }
            val imids = imUserIds?.takeIf { it.isNotEmpty() }
            userRepository.getUserDressInfoBatch(uids, imids).getOrNull()?.data ?: emptyMap()
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation propagates. Any other failure, like a failed or empty result, becomes
            // an empty map, so the IM fallback path does not throw from here.
            throw e
        } catch (e: Exception) {
            timber.log.Timber.tag(TAG).w(e, "[BATCH] REST 装扮也失败")
            emptyMap()
        }
    }
    
}
