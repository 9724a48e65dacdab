/*
 * Runs a singleton state machine that moves a room from CONNECTED through ENTERING_IDLE into IDLE
 * when the user has been alone long enough, and back through RECONNECTING to CONNECTED when
 * someone else shows up. While CONNECTED with idle handling enabled, a 30-second loop asks
 * ImChatManager for the group's online count and passes positive counts to
 * onRoomMemberCountChanged, which may start the idle countdown. When the countdown expires,
 * enterIdle stops polling and runs onSilentExit. In IDLE, a heartbeat loop calls
 * StreamRepository.heartbeat until a response shows more than one person online or reports a
 * timeout status. Reconnection replays the saved RtcSnapshot through onReconnect with retries;
 * configure must run first, and a callback the host leaves null counts as false or does nothing.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.response.stream.HeartbeatResponse
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.live.state.ConnectionState
import app.live.state.RtcSnapshot
import timber.log.Timber

/**
 * 房间闲置管理器
 *
 * 房间长时间只剩自己时，倒计时到期后静默退房进入 IDLE；
 * 之后有新用户进入时，用保存的 snapshot 静默重连。
 *
 * 连接状态机：
 *   CONNECTED → [倒计时到期] → ENTERING_IDLE → IDLE
 *   IDLE → [新用户进入] → RECONNECTING → CONNECTED (snapshot 恢复)
 *   ENTERING_IDLE 中收到进房信号 → pendingReconnect 标记
 */
@Singleton
class RoomIdleManager @Inject constructor(
    private val streamRepository: StreamRepository,
    private val imManager: ImChatManager,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    /**
     * With these values, attempts run at retry counts 0 through 4, so there are five attempts in
     * all, separated by waits of 2, 4, 6 and 8 seconds; after the fifth failure the count reaches
     * 5 and the state falls back to IDLE.
     */
    companion object {
        /** 重连基础延迟，每次重试按次数线性递增，2 秒 */
        private const val RECONNECT_BASE_DELAY_MS = 2_000L
        /** 重连最大延迟，10 秒 */
        private const val RECONNECT_MAX_DELAY_MS = 10_000L
        /** 重连最大重试次数，超过后放弃重连回 IDLE */
        private const val MAX_RECONNECT_RETRY = 5
        /** 默认闲置超时（秒） */
        private const val DEFAULT_IDLE_TIMEOUT = 120
        /** 默认 heartbeat 间隔（毫秒），配置缺失或解析失败时使用 */
        private const val DEFAULT_HEARTBEAT_MS = 30_000L
        /** 成员数量轮询间隔（毫秒），30 秒 */
        private const val MEMBER_COUNT_POLLING_INTERVAL_MS = 30_000L
    }

    // ==================== 暴露状态 ====================

    /** 当前连接状态 */
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /**
     * Read-only view for observers; the transitions in this class write _connectionState directly,
     * and callers can also force a state through updateConnectionState.
     */
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    /** 静默重连所需的 snapshot，重连成功后清除 */
    var snapshot: RtcSnapshot? = null
        /**
         * Kept for the whole IDLE period; triggerReconnect refuses to move to RECONNECTING while
         * it is null, so saveSnapshot must have been called before a reconnect is possible.
         */
        private set

    /** 是否启用了闲置管理（由 configure 设置） */
    var isIdleEnabled = false
        /**
         * Gates startIdleTimer, both room signal handlers and the polling loop; clear sets it back
         * to false.
         */
        private set

    /** 是否正在静默退房 */
    @Volatile
    var isSilentExiting = false
        private set

    /** 是否有待处理的重连请求（ENTERING_IDLE 中收到进房信号时设置） */
    @Volatile
    private var pendingReconnect = false

    /** 闲置超时秒数（由 configure 设置） */
    var idleTimeoutSeconds = DEFAULT_IDLE_TIMEOUT
        private set

    // ==================== PK 忙态判断 ====================

    /**
     * 判断当前是否视频房 / 是否处于 PK 忙态的回调。
     * 任一返回 true 时不启动倒计时，也不进入 IDLE。
     */
    var isVideoRoom: (() -> Boolean)? = null
    /**
     * A null callback counts as false, so if neither is set, any room left with one member can go
     * idle.
     */
    var isPkBusy: (() -> Boolean)? = null

    // ==================== 静默重连回调 ====================

    /**
     * 静默重连回调。
     * 签名：(snapshot) → 是否成功
     *
     * 成功后 `_connectionState = CONNECTED, snapshot = null`；
     * 失败后保持 RECONNECTING，延迟后继续重试（最多 5 次）。
     */
    var onReconnect: (suspend (RtcSnapshot) -> Boolean)? = null

    // ==================== Snapshot ====================

    /**
     * 保存 snapshot。
     */
    fun saveSnapshot(snap: RtcSnapshot) {
        // Replaces any earlier snapshot outright.
        snapshot = snap
        Timber.d("[RTC-IDLE] 📸 snapshot saved: role=${snap.role}, micPos=${snap.micInfo?.position}, " +
            "audio=${snap.isAudioEnabled}, video=${snap.isVideoEnabled}, " +
            "trtcRole=${snap.trtcRole}, liveId=${snap.liveId}")
    }

    /**
     * 清除 snapshot。
     */
    fun clearSnapshot() {
        snapshot = null
        Timber.d("[RTC-IDLE] 🔄 snapshot cleared")
    }

    // ==================== 状态机 ====================

    /**
     * 配置闲置管理并进入 CONNECTED；启用时开始成员数轮询。
     * heartbeatSeconds 为心跳间隔（秒），单值或 "min-max" 区间。
     */
    fun configure(isIdleEnabled: Boolean, idleTimeoutSeconds: Int, heartbeatSeconds: String = "30") {
        // Both values are stored before polling starts, so the first poll and any countdown it
        // triggers already use the new timeout.
        this.isIdleEnabled = isIdleEnabled
        this.idleTimeoutSeconds = idleTimeoutSeconds
        // Bad heartbeat input never throws out of configure; parseHeartbeatInterval falls back to
        // the 30-second default instead.
        parseHeartbeatInterval(heartbeatSeconds)
        // The state is forced to CONNECTED even when idle handling is disabled, so
        // shouldInterceptOperation returns false afterwards either way.
        _connectionState.value = ConnectionState.CONNECTED
        Timber.d("[RTC-IDLE] configure: enabled=$isIdleEnabled, timeout=${idleTimeoutSeconds}s, heartbeat=$heartbeatSeconds")
        // With idle handling off, no polling runs and both signal handlers return at once, so the
        // room stays CONNECTED.
        if (isIdleEnabled) {
            startMemberCountPolling()
        }
    }

    /**
     * 更新连接状态。
     */
    fun updateConnectionState(state: ConnectionState) {
        // Writes the state without cancelling any timer, heartbeat or reconnect job; those loops
        // notice the change only when they next check the state.
        val old = _connectionState.value
        _connectionState.value = state
        Timber.d("[RTC-IDLE] ConnectionState: $old → $state")
    }

    /**
     * 是否应拦截上下麦/合唱操作（ENTERING_IDLE / IDLE / RECONNECTING 中）。
     */
    fun shouldInterceptOperation(): Boolean {
        val s = _connectionState.value
        // Only these three states block operations; CONNECTED and DISCONNECTED fall through to
        // false.
        val intercept = s == ConnectionState.ENTERING_IDLE
            || s == ConnectionState.IDLE
            || s == ConnectionState.RECONNECTING
        if (intercept) {
            Timber.d("[RTC-IDLE] ⚠️ shouldInterceptOperation=TRUE, currentState=$s")
        }
        return intercept
    }

    // ==================== 闲置倒计时 ====================

    private var idleTimerJob: Job? = null

    /**
     * 启动闲置倒计时。
     * 只有已启用且当前 CONNECTED 时生效。
     *
     * 超时后的状态迁移由 [enterIdle] 处理。
     */
    fun startIdleTimer() {
        // Both guards return without side effects, so a call made while IDLE or RECONNECTING
        // leaves no countdown behind.
        if (!isIdleEnabled) {
            Timber.d("[RTC-IDLE] startIdleTimer: disabled, skip")
            return
        }
        // 只有 CONNECTED 状态才允许启动倒计时
        if (_connectionState.value != ConnectionState.CONNECTED) {
            Timber.d("[RTC-IDLE] startIdleTimer: state=${_connectionState.value}, skip")
            return
        }
        // Cancelling first keeps at most one countdown job alive; a second call restarts the full
        // timeout rather than shortening it.
        cancelIdleTimer()
        idleTimerJob = scope.launch {
            Timber.d("[RTC-IDLE] 🕐 idle countdown started (${idleTimeoutSeconds}s)")
            // The wait is idleTimeoutSeconds times 1000, so the default 120 gives 120000 ms;
            // cancelIdleTimer interrupts it here.
            delay(idleTimeoutSeconds * 1000L)
            Timber.d("[RTC-IDLE] 🕐 idle countdown EXPIRED (${idleTimeoutSeconds}s)")
            // The state is checked again after the wait, because updateConnectionState may have
            // moved it away from CONNECTED during the countdown.
            if (_connectionState.value != ConnectionState.CONNECTED) {
                Timber.d("[RTC-IDLE] 🕐 idle countdown expired in state=${_connectionState.value}, skip enterIdle")
                return@launch
            }
            enterIdle()
        }
    }

    /**
     * 取消闲置倒计时。
     */
    fun cancelIdleTimer() {
        // Logging only when a job exists keeps repeated cancels, such as one on every room-enter
        // signal, out of the log.
        if (idleTimerJob != null) Timber.d("[RTC-IDLE] 🕐 idle countdown cancelled")
        idleTimerJob?.cancel()
        idleTimerJob = null
    }

    // ==================== 重连机制 ====================

    /**
     * 当前重连重试次数（退避用）。
     */
    private var reconnectRetryCount = 0

    /**
     * 重连 Job 引用。
     */
    private var reconnectJob: Job? = null

    /**
     * 执行静默重连逻辑。
     * 失败后按重试次数延迟重试，最大重试 5 次后放弃。
     */
    private suspend fun doReconnect(snap: RtcSnapshot) {
        // Runs inside reconnectJob, one attempt per call; a failed attempt recurses after its
        // delay instead of looping, so each retry adds a call within the same coroutine.
        Timber.d("[RTC-IDLE] 🔄 doReconnect: attempt=$reconnectRetryCount, liveId=${snap.liveId}, trtcRole=${snap.trtcRole}")
        val success = try {
            // A null onReconnect, a false result and any exception thrown by the callback all
            // count as a failed attempt.
            onReconnect?.invoke(snap) == true
        } catch (e: Exception) {
            Timber.e(e, "[RTC-IDLE] ❌ reconnect exception")
            false
        }
        // On success the snapshot is dropped, so a later idle cycle needs a fresh saveSnapshot
        // before it can reconnect again.
        if (success) {
            _connectionState.value = ConnectionState.CONNECTED
            snapshot = null
            // Resetting the counter makes the next reconnect start from the 2-second delay;
            // polling can resume because startMemberCountPolling loops only while CONNECTED, which
            // was just set.
            reconnectRetryCount = 0
            Timber.d("[RTC-IDLE] ✅ RECONNECTED successfully")
            // 重启房间成员数轮询
            startMemberCountPolling()
        } else {
            // Incremented before the limit check, so the attempt that fails at count 4 is the
            // fifth and last.
            reconnectRetryCount++
            if (reconnectRetryCount >= MAX_RECONNECT_RETRY) {
                Timber.e("[RTC-IDLE] ❌ RECONNECT FAILED after $MAX_RECONNECT_RETRY retries → back to IDLE, restarting heartbeat")
                // Falling back to IDLE keeps the snapshot, so the restarted heartbeat can trigger
                // a fresh round of five attempts once it sees more than one member online.
                _connectionState.value = ConnectionState.IDLE
                // 恢复心跳，避免房间永久卡死在 IDLE
                startHeartbeat()
            } else {
                Timber.w("[RTC-IDLE] ⚠️ reconnect FAILED, retry $reconnectRetryCount/$MAX_RECONNECT_RETRY")
                // Linear backoff: retry n waits n times 2000 ms, capped at 10000 ms; for example,
                // the third failure waits 6000 ms.
                val delayMs = (RECONNECT_BASE_DELAY_MS * reconnectRetryCount).coerceAtMost(RECONNECT_MAX_DELAY_MS)
                Timber.w("[RTC-IDLE] ⚠️ next retry in ${delayMs}ms")
                delay(delayMs)
                // The state is checked again after sleeping, so anything that moved it away from
                // RECONNECTING, such as updateConnectionState, ends the chain instead of
                // reconnecting anyway.
                if (_connectionState.value == ConnectionState.RECONNECTING) {
                    doReconnect(snap)
                } else {
                    Timber.d("[RTC-IDLE] reconnect loop: state=${_connectionState.value}, abort retry")
                }
            }
        }
    }

    /**
     * 取消正在进行的重连。
     */
    fun cancelReconnect() {
        // Resetting the retry counter together with the job makes the next triggerReconnect start
        // from attempt zero; the connection state itself is not touched here.
        if (reconnectJob != null) Timber.d("[RTC-IDLE] 🔄 reconnect cancelled")
        reconnectJob?.cancel()
        reconnectJob = null
        reconnectRetryCount = 0
    }

    // ==================== 辅助函数 ====================

    /**
     * 闲置超时触发：CONNECTED → ENTERING_IDLE → IDLE。
     * 视频房或 PK 忙态中不进入 IDLE，只取消倒计时。
     */
    private fun enterIdle() {
        // 视频房不走 IDLE
        if (isVideoRoom?.invoke() == true) {
            // The state stays CONNECTED and polling keeps running, so a later lone-member poll
            // re-evaluates both exemptions and may start a new countdown.
            Timber.d("[RTC-IDLE] enterIdle: isVideoRoom=true, skip enterIdle")
            cancelIdleTimer()
            return
        }
        // PK 忙态中不触发自动 IDLE
        if (isPkBusy?.invoke() == true) {
            Timber.d("[RTC-IDLE] enterIdle: isPkBusy=true, skip enterIdle")
            cancelIdleTimer()
            return
        }
        // Past both exemptions the move is committed; polling stops first, so no further IM counts
        // are fetched while the exit runs.
        Timber.d("[RTC-IDLE] 🚀 CONNECTED → ENTERING_IDLE")
        // 暂停房间成员数轮询
        stopMemberCountPolling()
        // ENTERING_IDLE is set before the exit coroutine starts, so enter signals and member
        // counts arriving during the exit are recorded in pendingReconnect instead of reaching
        // triggerReconnect, which needs IDLE.
        _connectionState.value = ConnectionState.ENTERING_IDLE
        isSilentExiting = true
        // Clearing the flag here discards any request left over from an earlier cycle.
        pendingReconnect = false

        // 执行静默退房回调
        scope.launch {
            // onSilentExit runs on the IO scope, not the caller's thread; when it is null, the
            // flow goes straight on to IDLE.
            try {
                Timber.d("[RTC-IDLE] 🛎️ onSilentExit: calling...")
                onSilentExit?.invoke()
                Timber.d("[RTC-IDLE] 🛎️ onSilentExit: returned")
            } catch (e: Exception) {
                // On failure, everything set above is undone and polling restarts, so the next
                // lone-member poll starts a new countdown and the exit is tried again.
                Timber.e(e, "[RTC-IDLE] ❌ silent exit FAILED, reverting to CONNECTED (will retry on next polling cycle)")
                isSilentExiting = false
                pendingReconnect = false
                _connectionState.value = ConnectionState.CONNECTED
                startMemberCountPolling()
                return@launch
            }

            // 检查是否有待处理的重连请求
            if (pendingReconnect) {
                // IDLE is set before triggerReconnect because that method acts only from IDLE; it
                // goes straight to RECONNECTING and no heartbeat is started.
                Timber.d("[RTC-IDLE] ENTERING_IDLE → pendingReconnect detected → switching to IDLE then reconnect")
                pendingReconnect = false
                _connectionState.value = ConnectionState.IDLE
                triggerReconnect()
            } else {
                // Without a pending request, the heartbeat takes over watching the room;
                // isSilentExiting stays true until onSilentExitCompleted is called.
                Timber.d("[RTC-IDLE] ENTERING_IDLE → IDLE, starting heartbeat")
                _connectionState.value = ConnectionState.IDLE
                startHeartbeat()
            }
        }
    }

    /**
     * 静默退房完成回调，标记 isSilentExiting = false。
     */
    fun onSilentExitCompleted() {
        // Only clears the flag; the connection state is not changed.
        isSilentExiting = false
        Timber.d("[RTC-IDLE] 🚪 silent exit completed, isSilentExiting=false")
    }

    /**
     * 外部信号：房间有新用户进入。
     * 触发重连逻辑：
     * - ENTERING_IDLE → 标记 pendingReconnect
     * - IDLE → 立即重连
     */
    fun onRoomEnterSignal() {
        // Ignored entirely when idle handling is off, so not even the countdown is cancelled.
        if (!isIdleEnabled) return
        Timber.d("[RTC-IDLE] 🚨 onRoomEnterSignal: current=${_connectionState.value}")
        // 取消本地倒计时
        cancelIdleTimer()
        // The countdown was cancelled above in every enabled state, so in CONNECTED an enter
        // signal only stops a pending timeout, and in RECONNECTING nothing more happens.
        when (_connectionState.value) {
            ConnectionState.ENTERING_IDLE -> {
                Timber.d("[RTC-IDLE] 🚪 ENTERING_IDLE → pendingReconnect")
                // enterIdle reads this flag only after onSilentExit returns; the move to
                // RECONNECTING happens there.
                pendingReconnect = true
            }
            ConnectionState.IDLE -> {
                Timber.d("[RTC-IDLE] 🚪 IDLE → immediate reconnect")
                triggerReconnect()
            }
            else -> { /* CONNECTED / RECONNECTING: 不处理 */ }
        }
    }

    /**
     * 外部信号：房间成员数变化。
     * - CONNECTED：成员数<=1 时启动倒计时，否则取消倒计时
     * - IDLE：成员数>1 时重连
     * - ENTERING_IDLE：成员数>1 时标记 pendingReconnect
     */
    fun onRoomMemberCountChanged(memberCount: Int) {
        // Counts are read by threshold: 1 or less, including 0 and negatives, means alone, and
        // anything above 1 means company; for example, 2 in IDLE starts a reconnect.
        if (!isIdleEnabled) return
        Timber.d("[RTC-IDLE] 🔶 =================== onMemberCountChanged ===================")
        Timber.d("[RTC-IDLE] 🔶 memberCount=$memberCount, current=${_connectionState.value}")
        Timber.d("[RTC-IDLE] 🔶 ===========================================================")
        when (_connectionState.value) {
            ConnectionState.CONNECTED -> {
                if (memberCount <= 1) {
                    // 成员数<=1：只有"视频房 或 PK 忙态中"这两个豁免原因下才取消倒计时
                    Timber.d("[RTC-IDLE] 🔶 CONNECTED + memberCount<=1 → evaluate startIdleTimer")
                    if (isVideoRoom?.invoke() == true) {
                        Timber.d("[RTC-IDLE] ⚠️ isVideoRoom=true → cancel countdown, no IDLE")
                        cancelIdleTimer()
                        return
                    }
                    if (isPkBusy?.invoke() == true) {
                        Timber.d("[RTC-IDLE] ⚠️ isPkBusy=true → cancel countdown, no IDLE")
                        cancelIdleTimer()
                        return
                    }
                    // Polls repeat every 30 seconds while the user is alone; this check stops each
                    // repeat from restarting the countdown, so a 120 s timeout still counts from
                    // the first lone poll.
                    if (idleTimerJob?.isActive == true) {
                        Timber.d("[RTC-IDLE] 🔶 countdown already active, skip restart")
                        return
                    }
                    Timber.w("[RTC-IDLE] 两个豁免均未命中（非视频房 且 无 PK 忙态）→ 启动 IDLE 倒计时。若该房本不该进 IDLE，看上面两条判定日志的原始输入")
                    startIdleTimer()
                } else {
                    // 有新人进来 → 取消倒计时
                    Timber.d("[RTC-IDLE] 🔶 idle countdown CANCELLED (memberCount=$memberCount)")
                    cancelIdleTimer()
                }
            }
            ConnectionState.IDLE -> {
                // A count of 1 in IDLE does nothing here; the heartbeat loop keeps watching
                // instead.
                if (memberCount > 1) {
                    // 有新人进来 → 重连
                    Timber.d("[RTC-IDLE] 🔶 IDLE + memberCount>1 → triggerReconnect()")
                    triggerReconnect()
                }
            }
            ConnectionState.ENTERING_IDLE -> {
                // The reconnect waits until onSilentExit returns, since enterIdle reads the flag
                // only at that point.
                if (memberCount > 1) {
                    // ENTERING_IDLE 中收到新人进入信号 → 标记 pendingReconnect
                    Timber.d("[RTC-IDLE] 🔶 ENTERING_IDLE + memberCount>1 → pendingReconnect=true")
                    pendingReconnect = true
                }
            }
            else -> {}
        }
    }

    /**
     * 重置状态机。
     */
    fun clear() {
        // The timer, heartbeat, polling and reconnect jobs are cancelled before the fields are
        // reset; callbacks such as onReconnect and getGroupId are kept.
        Timber.d("[RTC-IDLE] clear(): resetting all state, was=${_connectionState.value}")
        cancelIdleTimer()
        stopHeartbeat()
        stopMemberCountPolling()
        cancelReconnect()
        snapshot = null
        isIdleEnabled = false
        isSilentExiting = false
        pendingReconnect = false
        reconnectRetryCount = 0
        // The heartbeat range returns to the default, while idleTimeoutSeconds keeps its last
        // configured value until configure runs again.
        heartbeatMinMs = DEFAULT_HEARTBEAT_MS
        heartbeatMaxMs = DEFAULT_HEARTBEAT_MS
        _connectionState.value = ConnectionState.DISCONNECTED
        Timber.d("[RTC-IDLE] clear(): all state reset complete")
    }

    // ==================== 心跳机制（IDLE 状态下） ====================

    /**
     * IDLE 状态下的心跳任务。
     */
    private var heartbeatJob: Job? = null

    /** 最小 heartbeat 间隔（毫秒） */
    private var heartbeatMinMs: Long = DEFAULT_HEARTBEAT_MS
    /** 最大 heartbeat 间隔（毫秒） */
    private var heartbeatMaxMs: Long = DEFAULT_HEARTBEAT_MS

    /**
     * 解析 heartbeatTime（秒单位）为随机范围 [min, max]（毫秒）。
     * 单一值 "10" 时，min=max=10000；
     * 范围 "10-20" 时，min=10000, max=20000。
     *
     * 每次循环调用 getHeartbeatIntervalMs() 在区间内取一个随机值。
     */
    private fun parseHeartbeatInterval(heartbeatTimeStr: String) {
        try {
            // Any hyphen selects the range form, so a negative single value such as "-5" splits
            // into an empty first part, fails toInt and falls back to the default.
            if (heartbeatTimeStr.contains("-")) {
                // Only the first two parts are read; "10-20-30" yields 10000 to 20000 ms.
                val parts = heartbeatTimeStr.split("-")
                val minSec = parts[0].trim().toInt()
                val maxSec = parts[1].trim().toInt()
                heartbeatMinMs = minSec * 1000L
                heartbeatMaxMs = maxSec * 1000L
                // min > max 时交换
                if (heartbeatMinMs > heartbeatMaxMs) {
                    // Reversed input such as "20-10" is swapped into 10000 to 20000 ms.
                    val tmp = heartbeatMinMs
                    heartbeatMinMs = heartbeatMaxMs
                    heartbeatMaxMs = tmp
                }
            } else {
                // For example, "45" becomes 45000 ms for both bounds, giving a fixed interval.
                val single = heartbeatTimeStr.trim().toInt() * 1000L
                heartbeatMinMs = single
                heartbeatMaxMs = single
            }
            // A zero lower bound is replaced by the default: "0" gives 30000 to 30000 ms, and
            // "0-60" gives 30000 to 60000 ms.
            if (heartbeatMinMs <= 0L) {
                Timber.w("[RTC-IDLE] parseHeartbeatInterval: invalid min=${heartbeatMinMs}ms, using default ${DEFAULT_HEARTBEAT_MS}ms")
                heartbeatMinMs = DEFAULT_HEARTBEAT_MS
                // 若原 max 比默认还大，保留大值
                heartbeatMaxMs = maxOf(heartbeatMaxMs, DEFAULT_HEARTBEAT_MS)
            }
        } catch (e: Exception) {
            // Any parse error resets both bounds, so a half-parsed range is never kept.
            Timber.w(e, "[RTC-IDLE] parseHeartbeatInterval: failed to parse '$heartbeatTimeStr', using default ${DEFAULT_HEARTBEAT_MS}ms")
            heartbeatMinMs = DEFAULT_HEARTBEAT_MS
            heartbeatMaxMs = DEFAULT_HEARTBEAT_MS
        }
    }

    /** 在 [min, max] 内取一个随机的 heartbeat interval（毫秒） */
    private fun getHeartbeatIntervalMs(): Long {
        // Equal bounds return a fixed interval without drawing a random number.
        return if (heartbeatMinMs == heartbeatMaxMs) {
            heartbeatMinMs
        } else {
            // Math.random lies in [0, 1), so a 10000 to 20000 ms range yields values from 10000 up
            // to, but not including, 20000.
            heartbeatMinMs + (Math.random() * (heartbeatMaxMs - heartbeatMinMs)).toLong()
        }
    }

    /** 获取房间 groupId 回调（房间成员数量轮询使用）。 */
    var getGroupId: (() -> String?)? = null

    /** 获取当前 liveId 回调（heartbeat 上报用）。 */
    var getLiveId: (() -> String?)? = null

    /**
     * 成员数轮询拉取到有效数据后回调。
     */
    var onMemberCountUpdated: ((Int) -> Unit)? = null

    /**
     * 轮询拉取 IM 在线成员数。
     */
    private fun pollOnlineMemberCount(groupId: String) {
        // The count arrives asynchronously through ImChatManager's callbacks, so the polling loop
        // does not wait for it, and the state may have changed by the time it lands.
        imManager.getGroupOnlineMemberCount(groupId, { count ->
            Timber.d("[RTC-IDLE] 📊 IM group onlineCount=$count, connectionState=${_connectionState.value}")
            // A zero or negative count reaches neither consumer.
            if (count <= 0) {
                // IM 返回 0 视为数据未就绪，跳过本轮
                Timber.w("[RTC-IDLE] 📊 IM returned count=0, skipping (data not ready)")
            } else {
                // 传递非零数据
                onMemberCountUpdated?.invoke(count)
                // 仅在 CONNECTED 状态时才进行 IDLE 判断
                if (_connectionState.value == ConnectionState.CONNECTED) {
                    // The state is checked when the result arrives, not when the request was sent;
                    // onMemberCountUpdated above is called in every state.
                    onRoomMemberCountChanged(count)
                }
            }
        }, { code, message ->
            Timber.w("[RTC-IDLE] 📊 getGroupOnlineMemberCount failed ($code: $message), skipping this round")
        })
    }

    /**
     * Started when the room enters IDLE and after five failed reconnects; it keeps asking the
     * server until someone joins or the backend reports a timeout.
     */
    private fun startHeartbeat() {
        // Stopping first keeps a single heartbeat loop alive.
        stopHeartbeat()
        Timber.d("[RTC-IDLE] 💓 heartbeat loop started, interval=${heartbeatMinMs}-${heartbeatMaxMs}ms")
        heartbeatJob = scope.launch {
            var counter = 0
            // The loop ends on its own once the state leaves IDLE, checked before each beat.
            while (isActive && _connectionState.value == ConnectionState.IDLE) {
                val interval = getHeartbeatIntervalMs()
                val currentLiveId = getLiveId?.invoke()
                // A missing liveId still counts as a beat and waits a full interval, so the loop
                // keeps trying until a liveId becomes available.
                if (currentLiveId.isNullOrEmpty()) {
                    counter++
                    Timber.w("[RTC-IDLE] 💓 heartbeat #$counter SKIPPED: no liveId, next in ${interval}ms")
                    delay(interval)
                    continue
                }
                try {
                    counter++
                    val result = streamRepository.heartbeat(currentLiveId)
                    // A failed Result, a response whose isSuccess is false and a thrown exception
                    // all just log and wait for the next interval.
                    if (result.isSuccess) {
                        val apiResponse = result.getOrNull()!!
                        if (apiResponse.isSuccess) {
                            val hbData = apiResponse.data
                            // A null data block reads as count 0 and status 0; a count of 0 never
                            // triggers a reconnect.
                            val onlineCount = hbData?.onlineCount ?: 0
                            val idleStatus = hbData?.idleStatus ?: 0  // 4=TIMEOUT
                            Timber.d("[RTC-IDLE] 💓 heartbeat #$counter: onlineCount=$onlineCount, idleStatus=$idleStatus")
                            // 有人进来了 → 触发重连
                            if (onlineCount > 1) {
                                Timber.d("[RTC-IDLE] 💓 heartbeat #$counter: onlineCount=$onlineCount>1 → someone entered, abort & reconnect")
                                // triggerReconnect sets RECONNECTING and cancels this same job
                                // through stopHeartbeat, and return@launch then ends the coroutine
                                // at once.
                                triggerReconnect()
                                return@launch
                            }
                            // 后端已超时清理 → 回调 onIdleTimeout 并结束心跳
                            if (idleStatus == HeartbeatResponse.STATUS_TIMEOUT) {
                                Timber.w("[RTC-IDLE] 💓 heartbeat #$counter: idleStatus=TIMEOUT(4), onlineCount=$onlineCount → backend cleaned up, invoking onIdleTimeout")
                                // The loop ends without changing the state, which stays IDLE; what
                                // follows is left to onIdleTimeout.
                                onIdleTimeout?.invoke()
                                return@launch
                            }
                        } else {
                            Timber.w("[RTC-IDLE] 💓 heartbeat #$counter API error: code=${apiResponse.code}, message=${apiResponse.message}")
                        }
                    }
                    // 网络异常
                    result.exceptionOrNull()?.let { e ->
                        Timber.w("[RTC-IDLE] 💓 heartbeat #$counter network error: ${e.message}")
                    }
                } catch (e: Exception) {
                    Timber.w(e, "[RTC-IDLE] 💓 heartbeat #$counter exception")
                }
                // The wait comes after the request, so the first beat fires as soon as the loop
                // starts and later beats follow each random interval.
                delay(interval)
            }
            Timber.d("[RTC-IDLE] 💓 heartbeat loop ENDED, state=${_connectionState.value}, isActive=$isActive")
        }
    }

    /**
     * 房间成员数量轮询任务。
     * CONNECTED 且启用闲置管理期间，每 30 秒调用一次 IM getGroupOnlineMemberCount。
     */
    private var memberCountPollingJob: Job? = null

    /**
     * Started by configure when idle handling is enabled, after a successful reconnect, and after
     * a failed silent exit.
     */
    private fun startMemberCountPolling() {
        stopMemberCountPolling()
        // Only one polling job exists at a time, because stopMemberCountPolling runs first.
        memberCountPollingJob = scope.launch {
            Timber.d("[RTC-IDLE] 📊 memberCountPolling started, interval=${MEMBER_COUNT_POLLING_INTERVAL_MS}ms")
            // 等一个周期再开始轮询
            while (isActive
                && isIdleEnabled
                && _connectionState.value == ConnectionState.CONNECTED
            ) {
                // Because the wait comes first, the first count is fetched 30 seconds after start,
                // and a state change is noticed only at the loop check after a wait.
                delay(MEMBER_COUNT_POLLING_INTERVAL_MS)
                val groupId = getGroupId?.invoke()
                if (!groupId.isNullOrEmpty()) {
                    pollOnlineMemberCount(groupId)
                } else {
                    Timber.w("[RTC-IDLE] 📊 memberCountPolling: no groupId, skipping")
                }
            }
            Timber.d("[RTC-IDLE] 📊 memberCountPolling ENDED, isActive=$isActive, isIdleEnabled=$isIdleEnabled, state=${_connectionState.value}")
        }
    }

    /** 停止成员数量轮询 */
    private fun stopMemberCountPolling() {
        if (memberCountPollingJob != null) {
            Timber.d("[RTC-IDLE] 📊 stopping memberCountPolling")
        }
        // Cancelling interrupts the delay, but a count request already sent to ImChatManager can
        // still land afterwards; pollOnlineMemberCount's state check then decides whether the
        // state machine sees it.
        memberCountPollingJob?.cancel()
        memberCountPollingJob = null
    }

    /** 停止心跳任务 */
    private fun stopHeartbeat() {
        if (heartbeatJob != null) {
            Timber.d("[RTC-IDLE] 💓 stopping heartbeat loop")
        }
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * 触发静默重连（仅在 IDLE 状态下生效）。
     */
    private fun triggerReconnect() {
        // The IDLE guard keeps duplicate reconnects out: heartbeat results, member counts and
        // enter signals may all call this, and once the state is RECONNECTING, later calls return
        // here.
        if (_connectionState.value != ConnectionState.IDLE) {
            Timber.d("[RTC-IDLE] triggerReconnect: state=${_connectionState.value}, skip")
            return
        }
        // The local copy is what the job receives, so later changes made through updateSnapshot do
        // not reach a running attempt chain.
        val snap = snapshot
        if (snap == null) {
            Timber.e("[RTC-IDLE] ❌ triggerReconnect: NO SNAPSHOT available, cannot reconnect!")
            return
        }
        Timber.d("[RTC-IDLE] 🔄 triggerReconnect: liveId=${snap.liveId}, role=${snap.role}")
        // RECONNECTING is set before the heartbeat stops and the job starts, so
        // shouldInterceptOperation blocks operations for the whole attempt chain.
        _connectionState.value = ConnectionState.RECONNECTING
        stopHeartbeat()
        reconnectRetryCount = 0
        // Keeping the job reference lets cancelReconnect and clear stop the chain, including its
        // backoff delay.
        reconnectJob = scope.launch { doReconnect(snap) }
    }

    // ==================== 回调 ====================

    /** 心跳返回 idleStatus=4（后端超时清理）时回调。 */
    var onIdleTimeout: (suspend () -> Unit)? = null

    /** 进入 IDLE 时的静默退房回调。 */
    var onSilentExit: (suspend () -> Unit)? = null

    // ==================== 工具方法 ====================

    /**
     * 用 transform 更新 snapshot（snapshot 为空时不处理）。
     */
    fun updateSnapshot(transform: (RtcSnapshot) -> RtcSnapshot) {
        // With no snapshot the transform is not called and nothing is logged; otherwise its result
        // replaces the snapshot.
        snapshot = snapshot?.let(transform)?.also {
            Timber.d("[RTC-IDLE] 📸 snapshot updated: role=${it.role}, micPos=${it.micInfo?.position}, " +
                "audio=${it.isAudioEnabled}, video=${it.isVideoEnabled}, trtcRole=${it.trtcRole}")
        }
    }
}
