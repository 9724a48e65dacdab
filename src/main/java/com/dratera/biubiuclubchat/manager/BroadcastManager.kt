/*
 * Turns game and platform broadcast events from the room event bus into BroadcastMessage items and
 * plays them one at a time, exposing the current item and its visibility as StateFlows for the UI.
 * The init block starts observeEvents on the injected scope. The two handlers resolve the text,
 * badge and jump links. enqueueMessage trims expired and overflow entries, then starts displayNext
 * when no loop is running. displayNext shows each message, hides it, waits for the exit animation
 * and recurses until the queue is empty. Separate flows carry a self-clearing mic-duration tip, a
 * cached task-award event, click jumps and a platform-broadcast switch.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.manager.room.RoomEventBus
import com.dratera.biubiuclubchat.utils.LanguageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * 全局广播管理器。
 *
 * 负责：
 * - 接收 [RoomEvent.GameBroadcast] / [RoomEvent.PlatformBroadcast] 事件，转换为 [BroadcastMessage] 入队
 * - 维护广播队列，逐条自动轮播（显示 n 秒后切换到下一条）
 * - 提供 StateFlow 给 UI 层监听
 *
 * @param eventBus    Room 事件总线，监听广播消息
 * @param scope       应用级主线程协程作用域
 */
@Singleton
class BroadcastManager @Inject constructor(
    private val eventBus: RoomEventBus,
    @ApplicationMainScope private val scope: CoroutineScope,
) {

    companion object {
        /** 单条广播展示时长（毫秒） */
        private const val DISPLAY_DURATION_MS = 10_000L

        /** 前后两条广播切换动画预留时间（毫秒） */
        private const val ANIMATION_DELAY_MS = 300L

        /** 广播队列最大长度，超出时淘汰最旧条目 */
        private const val MAX_QUEUE_SIZE = 50

        /** 单条广播最大存活时间（毫秒），超过此时间直接丢弃不展示（5 分钟） */
        private const val MESSAGE_EXPIRE_MS = 5 * 60 * 1000L
    }

    // ── 队列与播放状态 ──────────────────────────────────────────────────────

    private val messageQueue = ArrayDeque<BroadcastMessage>()
    /**
     * Set by displayNext while it is working through the queue and cleared only when it finds the
     * queue empty; enqueueMessage starts displayNext only while this is false, so new messages
     * join the running loop instead of starting a second one.
     */
    private var isDisplaying = false

    // ── 当前展示的广播消息（null 表示无）─────────────────────────────────────
    private val _currentBroadcast = MutableStateFlow<BroadcastMessage?>(null)
    val currentBroadcast: StateFlow<BroadcastMessage?> = _currentBroadcast.asStateFlow()

    // ── 是否显示广播（用于控制显隐动画）──────────────────────────────────────
    private val _isVisible = MutableStateFlow(false)
    /**
     * Goes false 300 ms before currentBroadcast changes, so the UI can still render the outgoing
     * message during its exit animation.
     */
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    // ── 平台广播开关 ──
    private val _isPlatformBroadcastEnabled = MutableStateFlow(true)
    val isPlatformBroadcastEnabled: StateFlow<Boolean> = _isPlatformBroadcastEnabled.asStateFlow()

    fun updatePlatformBroadcastEnabled(enabled: Boolean) {
        _isPlatformBroadcastEnabled.value = enabled
    }

    // ── 广播点击跳转事件 ────
    private val _broadcastClickEvent = MutableSharedFlow<JumpModel>(extraBufferCapacity = 1)
    val broadcastClickEvent: SharedFlow<JumpModel> = _broadcastClickEvent.asSharedFlow()

    // ── 上麦时长限制 Toast（由 BroadcastManager 统一管理展示）──────────────────
    private val _micDurationTip = MutableStateFlow<String?>(null)
    val micDurationTip: StateFlow<String?> = _micDurationTip.asStateFlow()
    /**
     * Holds the running tip timer so the next showMicDurationTip call can cancel it.
     */
    private var micTipJob: Job? = null

    // ── 任务完成奖励动画事件（供 UI 层展示）──
    private val _taskFinishAwardEvent = MutableStateFlow<RoomEvent.TaskFinishAward?>(null)
    val taskFinishAwardEvent: StateFlow<RoomEvent.TaskFinishAward?> = _taskFinishAwardEvent.asStateFlow()

    /** 清除当前奖励事件，避免重复展示同一个奖励事件 */
    fun clearTaskFinishAward() {
        _taskFinishAwardEvent.value = null
    }

    // ── 初始化：监听广播事件 ─────────────────────────────────────

    init {
        // The class is a singleton, so this one collector serves the whole app for as long as the
        // scope lives.
        observeEvents()
    }

    private fun observeEvents() {
        scope.launch {
            // Only the two broadcast event types are handled; every other RoomEvent is ignored
            // here.
            eventBus.events.collect { event ->
                when (event) {
                    is RoomEvent.GameBroadcast    -> handleGameBroadcast(event)
                    is RoomEvent.PlatformBroadcast -> handlePlatformBroadcast(event)
                    else                          -> Unit
                }
            }
        }
    }

    private fun handleGameBroadcast(broadcast: RoomEvent.GameBroadcast) {
        // 1. 解析多语言文案
        val content = LanguageUtils.resolveTranslation(broadcast.i18n)
        // A blank resolved text drops the event before any message is built, so nothing reaches
        // the queue.
        if (content.isBlank()) {
            Timber.w("[Broadcast][3-manager] 游戏广播 content 为空，丢弃")
            return
        }

        // 2. 构建标准 BroadcastMessage
        // 徽章：取顶层 badgeImg，为空时兜底取 ext.icon
        val resolvedBadge = broadcast.badgeImg.takeIf { it.isNotBlank() } ?: broadcast.ext?.icon
        val message = BroadcastMessage(
            content = content,
            icon = resolvedBadge,
            backgroundImg = broadcast.backgroundImg,
            buttonImg = broadcast.buttonImg,
            textColor = broadcast.textColor,
            // 跳转参数：链接为空串时取 null
            jump = broadcast.jump.orNullIfBlank(),
            fullJump = broadcast.full.orNullIfBlank(),
            halfJump = broadcast.half.orNullIfBlank(),
        )

        Timber.d(
            "[Broadcast][3-manager] 入队广播 content=${content.take(30)} " +
                    "buttonImg非空=${message.buttonImg.isNullOrBlank().not()} " +
                    "jump.url=${broadcast.jump?.url} full.url=${broadcast.full?.url} half.url=${broadcast.half?.url}"
        )
        enqueueMessage(message)
    }

    private fun handlePlatformBroadcast(broadcast: RoomEvent.PlatformBroadcast) {
        val content = LanguageUtils.resolveTranslation(broadcast.i18n)
        if (content.isBlank()) {
            Timber.w("[Broadcast][3-manager] 平台广播 content 为空，丢弃")
            return
        }

        // 徽章：取顶层 badgeImg，为空时兜底取 ext.icon
        val resolvedBadge = broadcast.badgeImg.takeIf { it.isNotBlank() } ?: broadcast.ext?.icon
        // Built the same way as a game broadcast; isPlatform = true is the only difference.
        val message = BroadcastMessage(
            content = content,
            icon = resolvedBadge,
            backgroundImg = broadcast.backgroundImg,
            buttonImg = broadcast.buttonImg,
            textColor = broadcast.textColor,
            jump = broadcast.jump.orNullIfBlank(),
            fullJump = broadcast.full.orNullIfBlank(),
            halfJump = broadcast.half.orNullIfBlank(),
            isPlatform = true,
        )

        Timber.d(
            "[Broadcast][3-manager] 入队广播 content=${content.take(30)} " +
                    "buttonImg非空=${message.buttonImg.isNullOrBlank().not()} " +
                    "jump.url=${broadcast.jump?.url} full.url=${broadcast.full?.url} half.url=${broadcast.half?.url}"
        )
        enqueueMessage(message)
    }

    /** 链接字段：空串视为无效跳过 */
    private fun JumpModel?.orNullIfBlank(): JumpModel? = this?.takeIf { it.url.isNotBlank() }

    // ── 显示上麦时长限制提示 ────────────────────

    /**
     * 触发上麦时长限制 Toast，3 秒后自动消失。
     */
    fun showMicDurationTip(msg: String) {
        // Each call cancels the previous timer, so every message is shown for its full 3 s.
        micTipJob?.cancel()
        // If this job is cancelled during its delay, its clearing step never runs; the newer job
        // writes its own text and clears it after its own 3000 ms.
        micTipJob = scope.launch {
            Timber.i("[MicDurationTip][3-manager] showMicDurationTip msg=$msg")
            _micDurationTip.value = msg
            delay(3000L)
            Timber.i("[MicDurationTip][3-manager] 清除 Toast _micDurationTip->null")
            _micDurationTip.value = null
        }
    }

    // ── 缓存任务完成奖励动画事件（TaskFinishAward）───────────────────────────────
    fun showTaskFinishAward(event: RoomEvent.TaskFinishAward) {
        Timber.i("[TaskFinishAward][3-BroadcastManager] showTaskFinishAward 缓存奖励动画事件 taskName=${event.taskName}")
        // Only the latest award is kept, so a second award before clearTaskFinishAward replaces
        // the first. Setting a value equal to the current one produces no new emission.
        _taskFinishAwardEvent.value = event
    }

    // ── 广播点击事件透传 ────────────────────────────────────────────────────

    /**
     * 发射广播点击跳转事件，由上层收集并执行跳转。
     */
    fun onBroadcastClick(jump: JumpModel) {
        Timber.i("[Broadcast][3-manager] 广播点击，发射 jump 事件: method=${jump.method} url=${jump.url}")
        // extraBufferCapacity = 1 lets tryEmit succeed without suspending while a collector is
        // still handling one click. With no collectors the click is simply not delivered, and a
        // further click during a backlog makes tryEmit return false and is lost.
        _broadcastClickEvent.tryEmit(jump)
    }

    // ── 内部：入队并在队列空闲时触发展示 ────────────────────────────────────

    private fun enqueueMessage(message: BroadcastMessage) {
        // Each enqueue runs in its own coroutine. The one that finds isDisplaying false calls the
        // suspending displayNext and stays alive until the queue drains.
        scope.launch {
            // 1. 淘汰队列中已过期的旧消息（超过 MESSAGE_EXPIRE_MS 的条目直接丢弃）
            val now = System.currentTimeMillis()
            var expiredCount = 0
            // Cleanup looks only at the head and stops at the first entry that has not expired, so
            // an expired entry sitting behind a fresh one stays in the queue.
            while (messageQueue.isNotEmpty()) {
                val oldest = messageQueue.first()
                val age = now - oldest.timestamp
                // Strict comparison against 300000 ms: an age of 300001 ms is dropped and an age
                // of exactly 300000 ms is kept.
                if (age > MESSAGE_EXPIRE_MS) {
                    messageQueue.removeFirst()
                    expiredCount++
                    Timber.w("[Broadcast][4-enqueue] 队列中的广播已过期，丢弃: id=${oldest.id}, age=${age / 1000}s, content=${oldest.content.take(20)}")
                } else {
                    // 最旧的一条未过期即停止清理
                    break
                }
            }
            if (expiredCount > 0) {
                Timber.w("[Broadcast][4-enqueue] 本次共清理 $expiredCount 条过期广播，剩余 queueSize=${messageQueue.size}")
            }

            // 2. 队列满时淘汰最旧的一条
            if (messageQueue.size >= MAX_QUEUE_SIZE) {
                val evicted = messageQueue.removeFirst()
                Timber.w("[Broadcast][4-enqueue] 队列已满（${MAX_QUEUE_SIZE}），淘汰最旧广播: id=${evicted.id}, content=${evicted.content.take(20)}")
            }
            messageQueue.addLast(message)
            Timber.d("[Broadcast][4-enqueue] 入队: queueSize=${messageQueue.size}, isDisplaying=$isDisplaying, id=${message.id}")
            if (!isDisplaying) {
                displayNext()
            }
        }
    }

    /** 从队列头部取出下一条，显示 n 秒后继续取下一条；队列空时重置状态 */
    private suspend fun displayNext() {
        // An empty queue resets all three states, so the UI hides and the next enqueue starts a
        // fresh loop.
        if (messageQueue.isEmpty()) {
            isDisplaying = false
            _currentBroadcast.value = null
            _isVisible.value = false
            return
        }

        isDisplaying = true
        // The shown message leaves the queue, so the logged queue size counts only waiting items.
        val next = messageQueue.removeFirst()
        Timber.d("[Broadcast][4-enqueue] 展示: id=${next.id}, content=${next.content.take(30)}, 队列剩余=${messageQueue.size}")
        _currentBroadcast.value = next
        // Each message takes DISPLAY_DURATION_MS + ANIMATION_DELAY_MS = 10300 ms, so three queued
        // messages play out over about 30.9 s before the empty-queue reset.
        _isVisible.value = true

        // 等待展示时长，然后通知 UI 开始退出动画并切换到下一条
        delay(DISPLAY_DURATION_MS)

        // 通知 UI 准备切换（设为不可见触发退出动画）
        _isVisible.value = false

        // 等待动画播放完毕再展示下一条
        delay(ANIMATION_DELAY_MS)

        // 递归取下一条
        displayNext()
    }

    // ── 公开 API：手动触发广播 ───────────────────────────────

    /**
     * 手动推送一条广播消息。
     * 如果当前没有广播在显示，立即展示；否则入队轮播。
     */
    fun emit(message: BroadcastMessage) {
        // Manual messages pass through the same expiry and size trimming as event-driven ones.
        enqueueMessage(message)
    }

    /** 手动关闭当前广播 */
    fun dismissCurrent() {
        // This changes only isVisible. currentBroadcast and the running loop's timer are
        // untouched, so the loop still advances on its own schedule and shows the next message
        // with isVisible set to true.
        scope.launch {
            // 触发退出动画（isVisible=false）
            _isVisible.value = false
        }
    }
}
