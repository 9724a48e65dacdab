/*
 * Measures how long the user watches a qualifying live room while the app is visible (foreground
 * or minimized floating window) and the screen is on, and fires three one-time analytics events:
 * room 5 minutes, room 10 minutes and cross-room 10 minutes. Process lifecycle callbacks and the
 * cloudState minimized flow call onConditionChanged, which opens or settles a timing segment.
 * onRoomEntered restores persisted totals from the store and onRoomExiting settles and resets
 * them. onTick must be called periodically from outside; it checks thresholds against the running
 * segment and checkpoints to the store. Public entry points synchronize on the instance because
 * callbacks arrive from both the main thread and the IO scope.
 */
package com.dratera.biubiuclubchat.manager.room

import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.storage.AdMilestoneTracker
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.analytics.AnalyticsManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 进房观播时长计量.
 *
 * 本房/跨房各自**独立累计观播时长**：
 * - 本房 5 分钟（video_room_stay_5min）：仅打点
 * - 本房 10 分钟（video_room_stay_10min）：本房累计观播满 10 分钟
 * - 跨房 10 分钟（video_room_stay_total_10min）：跨房累计观播满 10 分钟
 *
 * 时间取 [SystemClock.elapsedRealtime]（单调时钟,不受用户调系统时间影响）.
 */
@Singleton
class RoomStayTracker @Inject constructor(
    private val store: AdMilestoneTracker,
    private val analyticsManager: AnalyticsManager,
    private val stateManager: RoomStateManager,
    @ApplicationContext private val context: Context,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    /** 是否处于"可计量"段（已排除本人房 / 非 live 房 / 停留事件都已触发）. */
    private var countable = false

    /** 当前房 id（null = 不在房内）, 也是持久化落盘的 key. */
    private var roomId: String? = null

    /** 本房/跨房已累计观播时长（ms）. */
    private var accumulated = 0L
    /**
     * Cross-room accumulated ms, excluding the running segment; reloaded from the store on entry
     * and zeroed on exit.
     */
    private var total = 0L

    /** 本段开始的 [SystemClock.elapsedRealtime]; null = 暂停. */
    private var segmentStart: Long? = null
    /** tick 计数,用于节流落盘. */
    private var tickCount = 0

    // 应用级 Context 的 PowerManager,惰性获取一次.
    private val powerManager: PowerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    /**
     * Written by the callbacks and read inside synchronized shouldCount, so volatile keeps the
     * latest value visible across threads.
     */
    @Volatile private var isForeground = false
    @Volatile private var isFloating = false

    init {
        // 前台判定: 整个应用进程的可见性 —— 按 Home / 切应用自动变化（走 Lifecycle 监听）
        scope.launch(Dispatchers.Main) {
            // Lifecycle observers must be added on the main thread. If the process is already
            // started, onStart is delivered right away, so the initial foreground state is picked
            // up.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    isForeground = true
                    onConditionChanged()
                }

                override fun onStop(owner: LifecycleOwner) {
                    isForeground = false
                    onConditionChanged()
                }
            })
        }
        // 悬浮窗状态: 监听 cloudState 的最小化标志
        scope.launch {
            // distinctUntilChanged forwards only real changes of the flag, but the first value is
            // still delivered and initializes isFloating.
            stateManager.cloudState
                .map { it.isMinimized }
                .distinctUntilChanged()
                .collect { floating ->
                    isFloating = floating
                    onConditionChanged()
                }
        }
    }

    /** 三个停留事件是否都已触发（不再计量）. */
    private fun allStayFired() = store.isFired("video_room_stay_5min") &&
        store.isFired("video_room_stay_10min") &&
        store.isFired("video_room_stay_total_10min")

    /** 该不该计量: 可计量 + 在房内 +（前台/悬浮窗）+ 亮屏. */
    private fun shouldCount(): Boolean {
        // isInteractive is polled rather than observed, so turning the screen off only pauses
        // timing at the next onTick or condition callback. Time up to that call is still counted.
        return countable && roomId != null && (isForeground || isFloating) && powerManager.isInteractive
    }

    private fun conditionDesc() =
        "(前台=$isForeground, 悬浮窗=$isFloating, 亮屏=${powerManager.isInteractive}" +
                ", 本房累计=${accumulated / 1000}s, 跨房累计=${total / 1000}s)"

    /**
     * 退房结算: 把本次进房的观播时长落盘累计；未完成的指标保持暂停态
     * （下次进房时读出旧值接着累计）.
     */
    @Synchronized
    fun onRoomExiting() {
        // Settles before roomId is cleared, because persist writes under roomId and returns early
        // when it is null.
        settle()
        val id = roomId
        if (id != null) {
            Timber.tag(TAG).i("退房结算 roomId=%s, 本房累计=%ds, 跨房累计=%ds",
                id, accumulated / 1000, total / 1000)
        }
        // Only in-memory state is reset; persisted per-room and total values stay in the store for
        // the next entry.
        roomId = null
        countable = false
        accumulated = 0L
        total = 0L
        tickCount = 0
    }

    /** 进入新房间时重置为暂停态,并读出本房/跨房已累计观播时长. */
    @Synchronized
    fun onRoomEntered(response: StreamOpenResponse) {
        // 防御: 上一段没结算到（如快速切房）先落盘一笔
        settle()
        val info = response.roomInfo
        // 计量范围 = 非本人房 + cate_info.attr == "live" 的房
        val shoppingRoom = info.cateInfo.attr.lowercase() == "live"
        val notOwnRoom = info.roomUserId != UserSessionStore.userId
        // Assigned after settle, so a previous unsettled segment is persisted under the previous
        // room id.
        roomId = response.roomId
        // 停留事件都已触发过则不再计量
        countable = shoppingRoom && notOwnRoom && !allStayFired()
        if (!countable) {
            accumulated = 0L
            total = 0L
            Timber.tag(TAG).i("进房不计时 roomId=%s, allFired=%s",
                response.roomId, allStayFired())
            return
        }
        // 已累计时长从持久化的本房/跨房累计值恢复（跨重启/退房继续累计）
        accumulated = store.roomStayMs(response.roomId)
        total = store.totalStayMs()
        tickCount = 0
        Timber.tag(TAG).i("进房开始计时 roomId=%s, 已累计本房=%ds, 跨房=%ds",
            response.roomId, accumulated / 1000, total / 1000)
        // Starts a segment immediately if the app is already visible and the screen is on.
        onConditionChanged()
    }

    /** 条件变化: 达标就开始计时,失效就结算暂停（结算时落盘),始终互斥. */
    @Synchronized
    fun onConditionChanged() {
        val should = shouldCount()
        when {
            // 条件满足（且当前未计时）-> 开始计时
            should && segmentStart == null -> {
                // A non-null segmentStart means timing is running. Until settle runs, accumulated
                // and total do not include this segment.
                segmentStart = SystemClock.elapsedRealtime()
                Timber.tag(TAG).i("计时开始 %s", conditionDesc())
            }
            // 条件失效（且正在计时）-> 结算暂停（落盘),等下次条件满足继续累计
            !should && segmentStart != null -> {
                settle()
                Timber.tag(TAG).i("计时结算(暂停) %s", conditionDesc())
            }
        }
    }

    /**
     * 规则 tick: 结算本段增量 -> 阈值检查（5min 仅打点 / 本房 10min / 跨房 10min）->
     * 每 [CHECKPOINT_TICKS] 次 tick 落盘检查点. 停留事件都已触发则停止计量.
     */
    @Synchronized
    fun onTick() {
        // 双保险: 每 tick 自己再对齐一次条件,不完全依赖回调驱动
        onConditionChanged()
        val start = segmentStart ?: return

        val now = SystemClock.elapsedRealtime()
        // roomMs and totalMs are computed values only. Adding the segment to the fields here would
        // count it twice when settle adds it later.
        val segment = now - start
        val roomMs = accumulated + segment
        val totalMs = total + segment

        checkThresholds(roomMs, totalMs)

        tickCount++
        if (tickCount % CHECKPOINT_TICKS == 0) {
            persist(roomMs, totalMs)
            Timber.tag(TAG).i("累计 本房=%ds, 跨房=%ds, 亮屏=%s",
                roomMs / 1000, totalMs / 1000, powerManager.isInteractive)
        }
    }

    /** 阈值检查: 5min 仅打点; 本房 10min / 跨房 10min 首次触发时通知 store; 三个都完成则停止计量. */
    private fun checkThresholds(roomMs: Long, totalMs: Long) {
        // 5 分钟: 仅打点
        if (roomMs >= FIVE_MIN_MS) {
            fireOnce("video_room_stay_5min")
        }
        // 本房 10 分钟: 打点 + onSingleRoomDone
        if (roomMs >= TEN_MIN_MS && fireOnce("video_room_stay_10min")) {
            store.onSingleRoomDone()
        }
        // 跨房 10 分钟: 打点 + onTotalDone
        if (totalMs >= TEN_MIN_MS && fireOnce("video_room_stay_total_10min")) {
            store.onTotalDone()
        }
        // 三个停留事件都完成,停止计量
        if (allStayFired()) {
            // Clears the segment without settling, so its time is not added. Because the fired
            // flags persist in the store, later onRoomEntered calls also mark rooms non-countable.
            countable = false
            segmentStart = null
            Timber.tag(TAG).i("停留指标均完成,停止计时")
        }
    }

    /** 首次触发打点. 返回 true = 本次是首次触发（供调用方串联后续动作）. */
    private fun fireOnce(event: String): Boolean {
        // Each event is tracked only once; it is marked as fired before the analytics call.
        if (store.isFired(event)) return false
        store.markFired(event)
        analyticsManager.trackEvent(event, null)
        Timber.tag(TAG).i("漏斗打点: %s", event)
        return true
    }

    /** 把本房/跨房累计值落盘（对应指标已完成则不再写）. */
    private fun persist(roomMs: Long, totalMs: Long) {
        val id = roomId ?: return
        // Once an event has fired, its stored value is left as it is and stops growing.
        if (!store.isFired("video_room_stay_10min")) {
            store.putRoomStayMs(id, roomMs)
        }
        if (!store.isFired("video_room_stay_total_10min")) {
            store.putTotalStayMs(totalMs)
        }
    }

    /** 结算当前段: 增量累加到本房/跨房累计 -> 落盘 -> 暂停. */
    private fun settle() {
        val start = segmentStart ?: return
        segmentStart = null
        val segment = SystemClock.elapsedRealtime() - start
        // elapsedRealtime is monotonic, so a segment is only zero when it starts and ends in the
        // same millisecond; such segments are skipped without a write.
        if (segment > 0) {
            accumulated += segment
            total += segment
            persist(accumulated, total)
        }
    }

    companion object {
        private const val TAG = "RoomStay"
        /** 5 分钟(ms),仅打点. */
        private const val FIVE_MIN_MS = 5 * 60 * 1000L
        /**
         * Example: 10 * 60 * 1000 gives 600000 ms, the threshold for both the room and cross-room
         * 10-minute events.
         */
        private const val TEN_MIN_MS = 10 * 60 * 1000L
        /** 每 30 次 tick 落盘一次累计时长. */
        private const val CHECKPOINT_TICKS = 30
    }
}
