/*
 * Turns gift, room-enter and PK-start events into animation state for the room UI, all published
 * through one RoomAnimationUiState flow. Send-gift and room-enter events come from
 * RoomEventProcessor flows, and PK starts come from RoomEventBus. Most animation kinds follow the
 * same cycle: an enqueue method drops blank or over-capacity input, a tryPlayNext method fills
 * that kind's single state slot only when it is empty, and the UI's matching on…Complete callback
 * clears the slot and pulls the next item. Combo and lucky banners are instead lists capped at two
 * per list, each removed by its own timer. Their counts accumulate per sendUuid in caches that
 * expire 10 s after the last update. Lucky combo totals crossing fixed milestones queue one
 * special animation per milestone per sendUuid.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.LuckyBannerConfig
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.request.gift.LuckyAnimationRequest
import com.dratera.biubiuclubchat.manager.AlphaPlayerPrefetcher
import com.dratera.biubiuclubchat.manager.AppAssetManager
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.room.RoomEventBus
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.repository.GiftRepository
import com.dratera.biubiuclubchat.storage.DisplaySettings
import com.dratera.biubiuclubchat.utils.AnimationFormat
import com.dratera.biubiuclubchat.utils.AnimationFormatDetector
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.ui.geometry.Offset
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

/**
 * 礼物动画 ViewModel
 *
 * 各类动画使用独立队列与独立状态槽，互不阻塞：
 * - 礼物动画（串行播放）
 * - 连击横幅 / 幸运礼物横幅（各最多 2 条同时存在）
 * - 幸运球特效（排队播放）
 * - 幸运礼物连击里程碑（66/88/188/288/388/488/588/688/788/888 各触发一次）
 * - 幸运礼物动画
 * - 进房特效、进房横幅、坐骑动画（排队播放）
 * - PK 开场动画
 */
@HiltViewModel
class GiftAnimationViewModel @Inject constructor(
    private val animationResourceManager: AlphaPlayerPrefetcher,
    private val roomEventProcessor: RoomEventProcessor,
    private val roomStateManager: RoomStateManager,
    private val giftRepository: GiftRepository,
    private val coreConfigManager: GlobalConfigManager,
    private val roomEventBus: RoomEventBus,
    private val appAssetsManager: AppAssetManager
) : ViewModel() {

    /**
     * All times are milliseconds. A banner with no further updates is marked for exit after 3000
     * ms and dropped 200 ms later, so it stays in state for about 3200 ms. MIN_BANNER_DISPLAY_MS
     * sets how long the oldest banner must have been shown before a full list may evict it.
     */
    companion object {
        /** 横幅显示时长（毫秒） */
        const val COMBO_BANNER_DURATION_MS = 3000L
        /** 幸运礼物横幅显示时长（毫秒） */
        const val LUCKY_BANNER_DURATION_MS = 3000L
        /** 横幅退出动画时长（毫秒） */
        const val BANNER_EXIT_ANIMATION_MS = 200L
        /** 最大连击横幅数 */
        const val MAX_COMBO_BANNERS = 2
        /** 最大幸运礼物横幅数 */
        const val MAX_LUCKY_BANNERS = 2
        /** 最小横幅展示时间（毫秒），用于队列切换 */
        const val MIN_BANNER_DISPLAY_MS = 800L
        /** 连击缓存过期时间（毫秒） */
        const val COMBO_CACHE_EXPIRE_MS = 10000L

        // ==================== 队列配置常量 ====================
        /** 礼物队列最大容量 */
        const val MAX_QUEUE_SIZE = 20
        /** 坐骑动画队列最大容量 */
        const val MAX_MOUNT_QUEUE = 10
        /** 幸运球队列最大容量 */
        const val MAX_LUCKY_ORB_QUEUE = 10
        /** 进房动画队列最大容量 */
        const val MAX_ENTER_ROOM_TX_QUEUE = 10
        /** 幸运礼物动画队列最大容量 */
        const val MAX_LUCKY_ANIMATIONS = 20

        /** PK 开场动画看门狗超时（毫秒）：播放器未回调 onComplete 时强制清槽 */
        const val PK_START_TIMEOUT_MS = 15_000L
    }

    // ==================== 状态 ====================

    private val _uiState = MutableStateFlow(RoomAnimationUiState())
    /**
     * Every slot and list change goes through _uiState.update, so the UI always receives one
     * consistent snapshot of all animations.
     */
    val uiState: StateFlow<RoomAnimationUiState> = _uiState.asStateFlow()

    // ==================== 独立队列 ====================

    /** 礼物动画队列 */
    private val giftQueue = ConcurrentLinkedQueue<GiftEvent.Gift>()
    /** 坐骑动画队列 */
    private val mountQueue = ConcurrentLinkedQueue<GiftEvent.Mount>()
    /** 幸运球队列 */
    private val luckyOrbQueue = ConcurrentLinkedQueue<GiftEvent.LuckyOrb>()
    /** 进房特效队列 */
    private val enterRoomTxQueue = ConcurrentLinkedQueue<GiftEvent.EnterRoomTx>()
    /** 进房横幅队列 */
    private val enterBannerQueue = ConcurrentLinkedQueue<GiftEvent.EnterRoomBanner>()

    /** 礼物动画是否正在播放 */
    private var isPlayingGift = false

    // ==================== 横幅管理 ====================

    /** 连击横幅移除时间管理（key = 横幅 id） */
    private val comboBannerRemoveJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    /** 连击数缓存（key = sendUuid, value = 累计 count） */
    private val comboCountCache = mutableMapOf<String, Int>()

    /** 缓存过期时间管理 */
    private val comboCacheExpireJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    // ==================== 幸运礼物横幅管理 ====================

    /** 幸运礼物横幅移除时间管理 */
    private val luckyBannerRemoveJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    /** 幸运礼物横幅累计数据缓存（key: sendUuid, value: (count, amount)） */
    private val luckyCountCache = mutableMapOf<String, Pair<Int, Long>>()
    /** 幸运礼物横幅缓存过期任务 */
    private val luckyCacheExpireJobs = mutableMapOf<String, kotlinx.coroutines.Job>()

    // ==================== 幸运礼物连击里程碑管理 ====================

    /** 幸运礼物连击区间配置（count → url） */
    private val specialComboMap = mapOf(
        66 to "svga/66.svga",
        88 to "svga/88.svga",
        188 to "svga/188.svga",
        288 to "svga/288.svga",
        388 to "svga/388.svga",
        488 to "svga/488.svga",
        588 to "svga/588.svga",
        688 to "svga/688.svga",
        788 to "svga/788.svga",
        888 to "svga/888.svga"
    )

    /** 特殊连击事件队列 */
    private val specialComboQueue = ConcurrentLinkedQueue<GiftEvent.SpecialCombo>()

    /** 已触发过的里程碑（sendUuid → set of milestones） */
    private val triggeredMilestones = mutableMapOf<String, MutableSet<Int>>()

    /**
     * The three collectors run in viewModelScope until the ViewModel is cleared. The lucky config
     * request is started alongside them.
     */
    init {
        // 监听礼物事件
        viewModelScope.launch {
            // Each SendGift is handled in arrival order by handleSendGift.
            roomEventProcessor.sendGiftFlow.collect { event ->
                handleSendGift(event)
            }
        }

        // 监听用户进入事件（坐骑动画）
        viewModelScope.launch {
            roomEventProcessor.roomEnterFlow.collect { event ->
                handleRoomEnter(event)
            }
        }

        // PK 开场动画：由 PkStart 事件触发
        viewModelScope.launch {
            // The round key joins connectGroupId and endAt. For example, group "g1" ending at 1700
            // gives "g1#1700", and a second PkStart with the same pair is skipped in
            // enqueuePkStart.
            roomEventBus.events
                .filterIsInstance<RoomEvent.PkStart>()
                .collect { evt ->
                    enqueuePkStart(roundKey = "${evt.connectGroupId}#${evt.endAt}")
                }
        }

        // 拉取幸运礼物动画配置
        fetchLuckyAnimationConfig()
    }

    // ==================== PK 开场动画 ====================

    /** 最近一次已触发的 PK 开场动画轮次键（去重） */
    private var lastPkStartRoundKey: String? = null

    /**
     * 排入全屏 PK 开场动画
     *
     * 去重：同一轮次仅触发一次（roundKey 相同跳过）。
     * 不排队：上一条仍在播则跳过。
     * url 空 / 格式不支持（svga/json/mp4 之外）→ 记日志退出
     *
     * @param roundKey 轮次键（connectGroupId#endAt）
     */
    private fun enqueuePkStart(roundKey: String) {
        // 资源解析：按 key=pk_start 查清单，查不到 → 本次直接跳过
        val url = appAssetsManager.urlOf("pk_start")
        // The round key is not recorded on this path, so a later event for the same round can
        // still play once the asset is listed.
        if (url.isNullOrBlank()) {
            Timber.i("[PK] 开场动画跳过：清单未下发 pk_start")
            return
        }

        // 轮次去重：同一轮只放一次
        if (roundKey.isNotBlank() && roundKey == lastPkStartRoundKey) {
            // Only the most recently played round is remembered, so rounds A, B, A would play A
            // twice.
            return
        }

        // 上一条未播完 → 跳过（不排队）
        if (_uiState.value.pkStart != null) {
            // A round skipped here is not recorded either, so a repeat event after the slot clears
            // may still play it.
            Timber.w("[PK] 开场动画跳过：上一条仍在播（不排队）")
            return
        }

        // 格式校验：只支持 svga/json/mp4，其他格式记日志不入槽
        val fmt = AnimationFormatDetector.detectAnimationFormat(url)
        // Formats are judged only by AnimationFormatDetector from the url.
        if (fmt == AnimationFormat.UNSUPPORTED) {
            Timber.d("[PK] 开场动画跳过：不支持的素材格式 url=%s（仅 svga/json/mp4）", url)
            return
        }

        Timber.i("[PK] 开场动画播放: %s, 格式=%s, url=%s", roundKey, fmt, url.substringAfterLast('/'))

        // The key is stored only when the animation actually starts, which makes it the sole basis
        // for round dedup.
        lastPkStartRoundKey = roundKey
        // The UI must call onPkStartComplete when playback ends; otherwise the slot stays occupied
        // until the watchdog clears it after 15 s.
        _uiState.update { it.copy(pkStart = GiftEvent.PkStart(url = url)) }
        // 兜底看门狗：播放器未回调 onComplete 时超时强制清槽
        startPkStartWatchdog()
    }

    /**
     * Holds at most one pending timeout; it is replaced on each start and cancelled on completion.
     */
    private var pkStartWatchdog: kotlinx.coroutines.Job? = null

    private fun startPkStartWatchdog() {
        // Cancelling any earlier timer keeps a stale one from clearing this animation before its
        // full 15 s.
        pkStartWatchdog?.cancel()
        pkStartWatchdog = viewModelScope.launch {
            delay(PK_START_TIMEOUT_MS)
            // The slot is cleared only if it is still occupied, so a timer that fires after normal
            // completion changes nothing.
            if (_uiState.value.pkStart != null) {
                Timber.d("[PK] 开场动画超时 %dms 未结束，强制清槽（播放器未回调 onComplete）", PK_START_TIMEOUT_MS)
                _uiState.update { it.copy(pkStart = null) }
            }
        }
    }

    /** 开场动画播完回调 */
    fun onPkStartComplete() {
        Timber.i("[PK] 开场动画结束")
        // Cancels the pending timeout so it cannot fire later against a following PK animation.
        pkStartWatchdog?.cancel()
        _uiState.update { it.copy(pkStart = null) }
    }

    // ==================== 连击横幅管理 ====================

    /**
     * 连击横幅添加逻辑
     * - 最多 2 条同时展示
     * - 已满时：最早的横幅展示不足 800ms 则延后重试，否则移除最早的一条
     */
    private fun addComboBanner(
        sendUuid: String,
        fromUser: RoomEvent.EventUserInfo,
        giftIcon: String,
        count: Int,
        isLucky: Boolean
    ) {
        // One combo banner exists per sendUuid, matched by sendUuid.
        val bannerKey = sendUuid

        // 更新缓存
        val currentCount = (comboCountCache[bannerKey] ?: 0) + count
        // Counts accumulate across calls for the same sendUuid, even after its banner is gone, as
        // long as calls are under 10 s apart. For example, sendTotal 10 followed by 5 shows 15.
        comboCountCache[bannerKey] = currentCount

        // 取消并重置缓存过期时间
        comboCacheExpireJobs.remove(bannerKey)?.cancel()
        // The expiry job restarts on every call, so the cached total lives 10 s past the last
        // gift. When it fires, it removes both the count and its own map entry.
        comboCacheExpireJobs[bannerKey] = viewModelScope.launch {
            delay(COMBO_CACHE_EXPIRE_MS)
            comboCountCache.remove(bannerKey)
            comboCacheExpireJobs.remove(bannerKey)
        }

        // Works on a copy of the current list, which is written back once at the end. Early
        // returns therefore leave the state untouched.
        val comboBanners = _uiState.value.comboBanners.toMutableList()
        val existingIndex = comboBanners.indexOfFirst { it.sendUuid == sendUuid }

        // An existing banner is replaced at the same index, so list order, with the oldest at
        // index 0, is preserved.
        if (existingIndex >= 0) {
            // 更新已存在的横幅
            val existing = comboBanners[existingIndex]
            // Resetting isRemoving revives a banner that is in its 200 ms exit, because the
            // delayed filter in removeComboBanner drops only entries still marked as removing.
            val updatedBanner = existing.copy(
                staticImg = giftIcon,
                comboCount = currentCount,
                isRemoving = false
            )
            comboBanners[existingIndex] = updatedBanner

            // 重置移除时间
            comboBannerRemoveJobs.remove(existing.id)?.cancel()
            // The old timer is cancelled and a fresh 3 s timer starts, so an active combo keeps
            // its banner on screen.
            startComboBannerRemoveTimer(updatedBanner.id, sendUuid)

            // 检查幸运礼物连击里程碑
            if (isLucky) checkSpecialCombo(sendUuid, currentCount)
        } else {
            // 创建新横幅
            val newBanner = GiftEvent.ComboBanner(
                sendUuid = sendUuid,
                fromUser = fromUser,
                staticImg = giftIcon,
                comboCount = currentCount,
                isLucky = isLucky
            )

            // 横幅数量控制：超过最大数量时检查最早的横幅是否 ≥800ms
            if (comboBanners.size >= MAX_COMBO_BANNERS) {
                // Index 0 is the oldest, because new banners are always appended and updates keep
                // their index.
                val oldestBanner = comboBanners[0]
                val displayTime = System.currentTimeMillis() - oldestBanner.createdAt

                // For example, if the oldest banner is 300 ms old, the retry waits 500 ms. The
                // retry passes count 0 because the cache already holds this gift's count, which
                // stops it from being added twice.
                if (displayTime < MIN_BANNER_DISPLAY_MS) {
                    // 最早的横幅显示不足 800ms，等待其达到 800ms 再添加
                    viewModelScope.launch {
                        val waitMs = MIN_BANNER_DISPLAY_MS - displayTime
                        kotlinx.coroutines.delay(waitMs)
                        // The retry re-reads the list. If a banner for this sendUuid appeared
                        // meanwhile it is updated; if the list is still full of young banners it
                        // waits again.
                        addComboBanner(sendUuid, fromUser, giftIcon, 0, isLucky) // 重新尝试添加
                    }
                    // Returning skips the state write and the milestone check; both happen on the
                    // retry, using the count already cached.
                    return
                }

                // 移除最早的横幅
                comboBanners.removeAt(0)
                // The evicted banner leaves the list at once, with no exit animation, and its
                // pending timer is cancelled.
                comboBannerRemoveJobs.remove(oldestBanner.id)?.cancel()
            }

            // New banners go to the end, which keeps index 0 as the eviction candidate.
            comboBanners.add(newBanner)
            val newBannerId = newBanner.id
            startComboBannerRemoveTimer(newBannerId, sendUuid)

            // 检查幸运礼物连击里程碑
            if (isLucky) checkSpecialCombo(sendUuid, currentCount)
        }

        // The whole list is replaced in one update.
        _uiState.update { it.copy(comboBanners = comboBanners) }
    }

    /**
     * 添加/更新幸运礼物连击横幅
     * - 与普通连击横幅分开管理，具有独立的最大显示 2 条限制
     */
    private fun addLuckyBanner(
        sendUuid: String,
        fromUser: RoomEvent.EventUserInfo,
        giftIcon: String,
        count: Int,
        amount: Long
    ) {
        // Mirrors addComboBanner but keeps a separate list and cache, so lucky banners have their
        // own limit of two.
        val bannerKey = sendUuid

        // 更新缓存：count 与 amount 分别累加
        val currentCached = luckyCountCache[bannerKey] ?: (0 to 0L)
        // Count and winning amount accumulate independently per sendUuid. The retry below passes 0
        // and 0 so neither is added twice.
        val newCount = currentCached.first + count
        val newAmount = currentCached.second + amount
        luckyCountCache[bannerKey] = newCount to newAmount

        // 取消并重置缓存过期时间
        luckyCacheExpireJobs.remove(bannerKey)?.cancel()
        // The same 10 s sliding expiry as the combo cache applies, restarted on every call.
        luckyCacheExpireJobs[bannerKey] = viewModelScope.launch {
            delay(COMBO_CACHE_EXPIRE_MS)
            luckyCountCache.remove(bannerKey)
            luckyCacheExpireJobs.remove(bannerKey)
        }

        // Edits a copy that is written back once at the end.
        val luckyBanners = _uiState.value.luckyBanners.toMutableList()
        val existingIndex = luckyBanners.indexOfFirst { it.sendUuid == sendUuid }

        // An existing banner is replaced at its index with the new totals.
        if (existingIndex >= 0) {
            // 更新已存在的幸运横幅
            val existing = luckyBanners[existingIndex]
            // Clearing isRemoving revives a banner in its exit animation, because the delayed
            // filter drops only entries still marked.
            val updatedBanner = existing.copy(
                staticImg = giftIcon,
                comboCount = newCount,
                totalAmount = newAmount,
                isRemoving = false
            )
            luckyBanners[existingIndex] = updatedBanner

            // 重置移除时间
            luckyBannerRemoveJobs.remove(existing.id)?.cancel()
            // The 3 s lifetime restarts on each update.
            startLuckyBannerRemoveTimer(updatedBanner.id, sendUuid)

            // 检查幸运礼物连击里程碑
            checkSpecialCombo(sendUuid, newCount)
        } else {
            // 创建新的幸运横幅
            val newBanner = GiftEvent.LuckyBanner(
                sendUuid = sendUuid,
                fromUser = fromUser,
                staticImg = giftIcon,
                comboCount = newCount,
                totalAmount = newAmount
            )

            // 幸运横幅数量控制：超过最大数量时检查最早的横幅是否 ≥800ms
            if (luckyBanners.size >= MAX_LUCKY_BANNERS) {
                // Index 0 is the oldest, since new lucky banners are appended.
                val oldestBanner = luckyBanners[0]
                val displayTime = System.currentTimeMillis() - oldestBanner.createdAt

                // If the oldest banner is under 800 ms old, the retry waits out the remainder; for
                // example, 650 ms old gives a 150 ms wait.
                if (displayTime < MIN_BANNER_DISPLAY_MS) {
                    // 最早的横幅显示不足 800ms，等待其达到 800ms 再添加
                    viewModelScope.launch {
                        val waitMs = MIN_BANNER_DISPLAY_MS - displayTime
                        kotlinx.coroutines.delay(waitMs)
                        // Retrying with zero count and amount reuses the cached totals.
                        addLuckyBanner(sendUuid, fromUser, giftIcon, 0, 0) // 重新尝试添加
                    }
                    // Nothing is written to state on this path; the retry does it.
                    return
                }

                // 移除最早的横幅
                luckyBanners.removeAt(0)
                // The evicted banner disappears without an exit animation, and its timer is
                // cancelled.
                luckyBannerRemoveJobs.remove(oldestBanner.id)?.cancel()
            }

            // Appended so that index 0 stays the oldest.
            luckyBanners.add(newBanner)
            startLuckyBannerRemoveTimer(newBanner.id, sendUuid)

            // 检查幸运礼物连击里程碑
            checkSpecialCombo(sendUuid, newCount)
        }

        // Writes the updated lucky banner list back in one update.
        _uiState.update { it.copy(luckyBanners = luckyBanners) }
    }

    /**
     * 检查并触发幸运礼物专属连击动画
     *
     * @param sendUuid 送礼唯一标识
     * @param totalCount 当前累计 count
     */
    private fun checkSpecialCombo(sendUuid: String, totalCount: Int) {
        // The set for a sendUuid is cleared only in onCleared, so each milestone plays at most
        // once per sendUuid while this ViewModel lives.
        val triggered = triggeredMilestones.getOrPut(sendUuid) { mutableSetOf() }

        // 遍历所有里程碑，找出所有不大于 totalCount 且未触发的
        val unmet = specialComboMap.keys
            .filter { it <= totalCount && it !in triggered }
            .sorted()

        // Nothing new has been reached, so the special combo queue is left unchanged.
        if (unmet.isEmpty()) {
            return
        }

        // 按顺序处理每个未触发的里程碑
        for (milestone in unmet) {
            // A milestone is marked before it is queued, so a later call with a higher total does
            // not queue it again. For example, a total that jumps from 60 to 200 queues 66, 88 and
            // 188 in ascending order.
            triggered.add(milestone)
            val svgaUrl = specialComboMap[milestone]
            // The lookup key comes from the map's own keys, so the url is present here.
            if (svgaUrl != null) {
                val event = GiftEvent.SpecialCombo(
                    count = milestone,
                    svgaPath = svgaUrl
                )
                // This queue has no size cap; at most ten milestones can ever enter it per
                // sendUuid.
                specialComboQueue.offer(event)
            }
        }
        // 尝试播放队列中的下一个
        tryPlayNextSpecialCombo()
    }

    /**
     * 启动幸运礼物横幅移除计时器
     */
    private fun startLuckyBannerRemoveTimer(bannerId: String, sendUuid: String) {
        // The timer is stored under the banner id so updates and manual completion can cancel it.
        // It does not touch the count cache.
        val job = viewModelScope.launch {
            delay(LUCKY_BANNER_DURATION_MS)
            removeLuckyBanner(bannerId)
            // 注意：不清除 luckyCountCache，让其自然过期
        }
        luckyBannerRemoveJobs[bannerId] = job
    }

    /**
     * 移除幸运礼物横幅（带退出动画）
     */
    private fun removeLuckyBanner(bannerId: String) {
        // When called from onLuckyBannerComplete, this cancels the pending timer so it cannot
        // trigger a second removal.
        luckyBannerRemoveJobs.remove(bannerId)?.cancel()

        // 标记为移除中
        _uiState.update { state ->
            state.copy(
                luckyBanners = state.luckyBanners.map {
                    // Setting isRemoving lets the UI run its exit animation before the entry is
                    // dropped.
                    if (it.id == bannerId) it.copy(isRemoving = true) else it
                }
            )
        }

        // 动画结束后真正移除
        viewModelScope.launch {
            delay(BANNER_EXIT_ANIMATION_MS)
            // The entry is dropped only if it is still marked; a banner revived by addLuckyBanner
            // within these 200 ms stays.
            _uiState.update { state ->
                state.copy(luckyBanners = state.luckyBanners.filter { it.id != bannerId || !it.isRemoving })
            }
        }
    }

    /**
     * 启动连击横幅移除计时器
     */
    private fun startComboBannerRemoveTimer(bannerId: String, sendUuid: String) {
        // The timer is stored under the banner id for cancellation on update or eviction. The
        // combo count cache is left to its own expiry.
        val job = viewModelScope.launch {
            delay(COMBO_BANNER_DURATION_MS)
            removeComboBanner(bannerId)
            // 注意：不清除 comboCountCache，让其自然过期
        }
        comboBannerRemoveJobs[bannerId] = job
    }

    /**
     * 移除连击横幅（带退出动画）
     */
    private fun removeComboBanner(bannerId: String) {
        // Removes any pending timer for this id so removal cannot be triggered twice.
        comboBannerRemoveJobs.remove(bannerId)?.cancel()

        // 标记为移除中
        _uiState.update { state ->
            state.copy(
                comboBanners = state.comboBanners.map {
                    // Marks the banner so the UI can play its exit animation.
                    if (it.id == bannerId) it.copy(isRemoving = true) else it
                }
            )
        }

        // 动画结束后真正移除
        viewModelScope.launch {
            delay(BANNER_EXIT_ANIMATION_MS)
            // The entry is dropped only if it is still marked, so an update during the exit keeps
            // it.
            _uiState.update { state ->
                state.copy(comboBanners = state.comboBanners.filter { it.id != bannerId || !it.isRemoving })
            }
        }
    }

    // ==================== 进房横幅 ====================

    /**
     * 添加到进房横幅队列（带满员丢弃机制）
     */
    private fun enqueueEnterBanner(nickname: String, userLevel: UserLevelConfig, charmLevel: UserLevelConfig) {
        // Blank nicknames, or a full queue of 20, make the banner drop silently.
        if (nickname.isBlank()) return
        if (enterBannerQueue.size >= MAX_QUEUE_SIZE) return
        enterBannerQueue.offer(GiftEvent.EnterRoomBanner(nickname, userLevel, charmLevel))
        tryPlayNextEnterBanner()
    }

    /**
     * 播放下一个进房横幅（独立控制）
     */
    private fun tryPlayNextEnterBanner() {
        // While a banner is showing, new ones wait; onEnterBannerComplete pulls the next one.
        if (_uiState.value.enterBanner != null) return
        val event = enterBannerQueue.poll() ?: return
        _uiState.update { it.copy(enterBanner = event) }
    }

    /**
     * 进房横幅完成回调
     */
    fun onEnterBannerComplete() {
        // Clearing the slot first lets tryPlayNextEnterBanner fill it with the next queued banner.
        _uiState.update { it.copy(enterBanner = null) }
        tryPlayNextEnterBanner()
    }

    // ==================== 进房特效（独立控制）====================

    /**
     * 添加到进房特效队列（带满员丢弃机制）
     */
    private fun enqueueEnterRoomTx(
        svga: String,
        nickname: String,
        avatar: String,
        avatarFrame: AvatarFrameConfig,
        displayType: String
    ) {
        // These effects are skipped when gift effects are turned off in DisplaySettings, or when
        // 10 are already queued.
        if (svga.isBlank()) return
        if (!DisplaySettings.isOpenGiftEffects) return
        if (enterRoomTxQueue.size >= MAX_ENTER_ROOM_TX_QUEUE) return

        // 确保资源已预加载
        animationResourceManager.prefetch(svga)

        // The asset is prefetched before queueing so it is likely cached by the time the slot
        // plays it.
        enterRoomTxQueue.offer(
            GiftEvent.EnterRoomTx(svga, nickname, avatar, avatarFrame, displayType)
        )
        tryPlayNextEnterRoomTx()
    }

    /**
     * 播放下一个进房特效（独立控制）
     */
    private fun tryPlayNextEnterRoomTx() {
        // Only one room-enter effect plays at a time; the rest wait in the queue.
        if (_uiState.value.enterRoomTx != null) return
        val event = enterRoomTxQueue.poll() ?: return
        _uiState.update { it.copy(enterRoomTx = event) }
    }

    /**
     * 进房特效完成回调
     */
    fun onEnterRoomTxComplete() {
        // Frees the slot and immediately starts the next queued effect, if any.
        _uiState.update { it.copy(enterRoomTx = null) }
        tryPlayNextEnterRoomTx()
    }

    // ==================== 礼物动画（独立控制）====================

    /**
     * 添加到礼物动画队列（带重复过滤和满员丢弃机制）
     */
    private fun enqueueGift(svga: String, screenType: Int) {
        // Only an empty string is rejected here; blank-but-non-empty urls pass this check.
        if (svga.isEmpty()) return

        // 重复过滤检查：队列中已存在 或 正在播放
        val isInQueue = giftQueue.any { it.dynamicImg == svga }
        // Duplicates are judged by dynamicImg. For example, a second send of the same animation
        // while it is playing or waiting is dropped, so it plays once.
        val isPlaying = _uiState.value.giftAnimation?.dynamicImg == svga

        if (isInQueue || isPlaying) return

        // 队列满了直接丢弃
        if (giftQueue.size >= MAX_QUEUE_SIZE) return

        // 确保资源已预加载到缓存
        animationResourceManager.prefetch(svga)

        // The queue is capped at 20; prefetching happens before the item is offered.
        giftQueue.offer(GiftEvent.Gift(svga, screenType))

        // 如果当前未在播放礼物，立即播放
        if (!isPlayingGift) {
            // isPlayingGift is set only in playNextGift, so the first gift after an idle period
            // starts at once; later ones wait for onGiftAnimationComplete.
            playNextGift()
        }
    }

    /**
     * 播放下一个礼物（串行控制，但不影响其他动画并行）
     */
    private fun playNextGift() {
        // An empty queue ends the sequence by clearing both the flag and the slot.
        val nextEvent = giftQueue.poll()
        if (nextEvent == null) {
            isPlayingGift = false
            _uiState.update { it.copy(giftAnimation = null) }
            return
        }

        // The flag stays true until a completion callback finds the queue empty.
        isPlayingGift = true
        _uiState.update { it.copy(giftAnimation = nextEvent) }
    }

    /**
     * 礼物动画完成回调
     */
    fun onGiftAnimationComplete() {
        // The UI must call this after each gift animation; without it the gift queue does not
        // advance.
        playNextGift()
    }

    // ==================== 坐骑动画（独立控制）====================

    /**
     * 添加到坐骑动画队列（带丢弃机制）
     */
    private fun enqueueMount(svga: String) {
        // Mounts are skipped when gift effects are off, for blank urls, or when 10 are queued.
        if (svga.isBlank()) return
        if (!DisplaySettings.isOpenGiftEffects) return
        if (mountQueue.size >= MAX_MOUNT_QUEUE) return

        // 确保资源已预加载
        animationResourceManager.prefetch(svga)

        // Prefetched before queueing, then played at once if the mount slot is free.
        mountQueue.offer(GiftEvent.Mount(svga))
        tryPlayNextMount()
    }

    /**
     * 播放下一个坐骑动画（独立控制，与礼物并行）
     */
    private fun tryPlayNextMount() {
        // Mounts play one at a time, independently of the gift slot.
        if (_uiState.value.mountAnimation != null) return
        val event = mountQueue.poll() ?: return
        _uiState.update { it.copy(mountAnimation = event) }
    }

    /**
     * 坐骑动画完成回调
     */
    fun onMountAnimationComplete() {
        // Frees the slot, then starts the next queued mount.
        _uiState.update { it.copy(mountAnimation = null) }
        tryPlayNextMount()
    }

    // ==================== 幸运球动画（独立控制）====================

    /**
     * 添加到幸运球队列（带满员丢弃机制）
     */
    private fun enqueueLuckyOrb(multipleDecor: String, avatarUrl: String, amount: String, multiple: String) {
        // Unlike mounts and room-enter effects, lucky orbs do not check the gift effects setting;
        // only blank decor or a full queue of 10 drops them.
        if (multipleDecor.isBlank()) return
        if (luckyOrbQueue.size >= MAX_LUCKY_ORB_QUEUE) return

        luckyOrbQueue.offer(GiftEvent.LuckyOrb(multipleDecor, avatarUrl, amount, multiple))
        tryPlayNextLuckyOrb()
    }

    /**
     * 播放下一个幸运球（独立控制）
     */
    private fun tryPlayNextLuckyOrb() {
        // Only one orb is shown at a time.
        if (_uiState.value.luckyOrb != null) return
        val event = luckyOrbQueue.poll() ?: return
        _uiState.update { it.copy(luckyOrb = event) }
    }

    /**
     * 幸运球动画完成回调
     */
    fun onLuckyOrbComplete() {
        // Frees the slot, then shows the next queued orb.
        _uiState.update { it.copy(luckyOrb = null) }
        tryPlayNextLuckyOrb()
    }

    // ==================== 幸运礼物连击里程碑管理 ====================

    /**
     * 尝试播放下一个幸运礼物专属连击动画
     */
    private fun tryPlayNextSpecialCombo() {
        // 如果当前已有专属连击在播放，不播放新的
        if (_uiState.value.specialCombo != null) return

        // Milestone animations play one at a time, in the order they were queued.
        val nextEvent = specialComboQueue.poll() ?: return
        _uiState.update { it.copy(specialCombo = nextEvent) }
    }

    /**
     * 幸运礼物专属连击动画完成回调
     */
    fun onSpecialComboComplete() {
        // Frees the slot, then plays the next queued milestone.
        _uiState.update { it.copy(specialCombo = null) }
        tryPlayNextSpecialCombo()
    }

    // ==================== 幸运礼物动画 ====================

    /**
     * 添加幸运礼物动画到队列
     */
    fun enqueueLuckyAnimation(staticImg: String, toUserIds: List<String>) {
        // Lucky animations have no single slot: up to 20 sit in the state list together until each
        // is completed by id.
        if (staticImg.isBlank() || toUserIds.isEmpty()) return
        if (_uiState.value.luckyAnimations.size >= MAX_LUCKY_ANIMATIONS) return

        val event = GiftEvent.LuckyAnimation(staticImg, toUserIds)
        // A new immutable list is published with the event appended.
        _uiState.update { it.copy(luckyAnimations = it.luckyAnimations + event) }
    }

    /**
     * 幸运礼物动画完成回调
     */
    fun onLuckyAnimationComplete(animationId: String) {
        // Only the animation with the matching id is removed; unknown ids leave the list
        // unchanged.
        _uiState.update { state ->
            state.copy(luckyAnimations = state.luckyAnimations.filter { it.id != animationId })
        }
    }

    /**
     * 幸运礼物连击横幅完成回调
     */
    fun onLuckyBannerComplete(bannerId: String) {
        // A UI-driven early dismissal goes through the same exit-animation path as the timer.
        removeLuckyBanner(bannerId)
    }

    // ==================== 幸运礼物配置拉取 ====================

    /**
     * 拉取幸运礼物动画配置
     */
    fun fetchLuckyAnimationConfig() {
        // Failures are ignored. Only a response with code 0 and non-null data updates the shared
        // LuckyBannerConfig.
        viewModelScope.launch {
            val request = LuckyAnimationRequest(rewardType = LuckyBannerConfig.TYPE_BANNER)
            giftRepository.getLuckyAnimationConfig(request).onSuccess { response ->
                if (response.code == 0 && response.data != null) {
                    val configs = response.data
                    LuckyBannerConfig.updateFromApi(configs)
                }
            }
        }
    }

    // ==================== 外部接口 ====================

    /**
     * 处理送礼事件
     */
    private fun handleSendGift(event: RoomEvent.SendGift) {
        val giftInfo = event.giftInfo
        val isLucky = giftInfo.isLucky
        // The setting is read once per event.
        val openGiftEffects = DisplaySettings.isOpenGiftEffects

        // Lucky sends return before enqueueGift, so they never play the full gift animation; they
        // show banners, orbs and lucky animations instead.
        if (isLucky) {
            // 幸运礼物：累加中奖总额，用于幸运横幅展示
            val totalWinAmount = event.luckyPrizes.sumOf { prize ->
                prize.amount.toLongOrNull() ?: 0L
            }
            // Amounts that do not parse count as 0; for example, "12" and "x" give 12. A send with
            // no winnings gets no lucky banner, and its count is not added to the lucky cache.
            if (totalWinAmount > 0) {
                // sendTotal feeds both the lucky and the combo banner, each with its own cache.
                addLuckyBanner(
                    sendUuid = event.sendUuid,
                    fromUser = event.fromUserInfo,
                    giftIcon = giftInfo.staticImg,
                    count = giftInfo.sendTotal,
                    amount = totalWinAmount
                )
            }

            // 连击横幅
            addComboBanner(
                sendUuid = event.sendUuid,
                fromUser = event.fromUserInfo,
                giftIcon = giftInfo.staticImg,
                count = giftInfo.sendTotal,
                isLucky = true
            )

            // 幸运球特效
            for (luckyInfo in event.luckyPrizes) {
                // One orb is queued per prize that has a non-blank decor.
                val luckProp = luckyInfo.multipleDecor
                if (luckProp.isNotBlank()) {
                    enqueueLuckyOrb(
                        multipleDecor = luckProp,
                        avatarUrl = event.fromUserInfo.avatarUrl,
                        amount = luckyInfo.amount,
                        multiple = luckyInfo.multiple
                    )
                }
            }

            // 幸运礼物动画：toUserIds 为逗号分隔的受赠用户 ID
            val toUserIds = event.toUserIds.split(",").filter { it.isNotBlank() }
            // Empty pieces are dropped; for example, "a,,b" gives ["a", "b"].
            if (toUserIds.isNotEmpty() && giftInfo.staticImg.isNotBlank()) {
                enqueueLuckyAnimation(giftInfo.staticImg, toUserIds)
            }
            // Ends the lucky path so the non-lucky handling below does not run.
            return
        }

        // 礼物动画：仅在开启礼物特效时播放
        if (openGiftEffects) {
            // location is passed as the gift's screenType.
            enqueueGift(giftInfo.dynamicImg, giftInfo.location)
        }

        // 连击横幅
        addComboBanner(
            sendUuid = event.sendUuid,
            fromUser = event.fromUserInfo,
            giftIcon = giftInfo.staticImg,
            count = giftInfo.sendTotal,
            isLucky = false
        )
    }

    /**
     * 处理进房事件
     *
     * 进房横幅展示条件：
     * 1. nickName 不为空
     * 2. 开启进房横幅展示：直播间配置中 enterTipsWithWealthLevel >= 1
     * 3. 当前用户财富等级 >= 配置的进房横幅展示等级
     */
    private fun handleRoomEnter(event: RoomEvent.RoomEnter) {
        // 坐骑动画
        val enterRoomCart = event.user.enterRoomCart
        // A mount plays only when the user has a non-blank enterRoomCart.
        if (enterRoomCart.isNotBlank()) {
            enqueueMount(enterRoomCart)
        }

        // 进房特效
        val enterRoomTx = event.user.enterRoomTx
        // bannerShowMode is passed as the effect's displayType.
        if (enterRoomTx.isNotBlank()) {
            val enterEffectNickName = event.user.nickname
            val avatarUrl = event.user.avatarUrl
            val avatarFrame = event.user.avatarFrame
            val enterRoomTxType = event.user.bannerShowMode
            enqueueEnterRoomTx(enterRoomTx, enterEffectNickName, avatarUrl, avatarFrame, enterRoomTxType)
        }

        // 进房横幅：检查是否开启进房横幅展示
        val coreConfig = coreConfigManager.config
        // A missing config reads as 0, which disables the room-enter banner.
        val enterTipsWithWealthLevel = coreConfig?.liveConfig?.enterTipsWithWealthLevel ?: 0
        val userWealthLevel = event.user.wealthLevelNum

        // enterTipsWithWealthLevel >= 1 表示开启进房横幅
        // 当前用户财富等级 >= 配置的等级才展示
        if (enterTipsWithWealthLevel in 1..userWealthLevel) {
            // The range check needs a configured level of at least 1 and no higher than the user's
            // wealth level. For example, config 5 shows the banner for a user at level 7 but not
            // at level 3; config 0 never shows it.
            enqueueEnterBanner(event.user.nickname, event.user.wealthLevel, event.user.charmLevel)
        }
    }

    /**
     * 获取指定用户的麦位位置
     */
    fun getMicPositions(userIds: List<String>): Map<String, Offset> {
        // Positions come straight from RoomStateManager.
        return roomStateManager.getMicPositions(userIds)
    }

    /**
     * Cancels the tracked timers and clears caches, queues and milestone sets. Untracked
     * exit-animation and watchdog coroutines end when viewModelScope is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        // 取消所有移除任务
        comboBannerRemoveJobs.values.forEach { it.cancel() }
        comboBannerRemoveJobs.clear()
        // 取消缓存过期任务
        comboCacheExpireJobs.values.forEach { it.cancel() }
        comboCacheExpireJobs.clear()
        comboCountCache.clear()

        // 取消幸运礼物相关任务
        luckyBannerRemoveJobs.values.forEach { it.cancel() }
        luckyBannerRemoveJobs.clear()
        luckyCacheExpireJobs.values.forEach { it.cancel() }
        luckyCacheExpireJobs.clear()
        luckyCountCache.clear()

        // 清空队列
        giftQueue.clear()
        mountQueue.clear()
        luckyOrbQueue.clear()
        enterRoomTxQueue.clear()
        enterBannerQueue.clear()
        specialComboQueue.clear()
        triggeredMilestones.clear()
    }
}
