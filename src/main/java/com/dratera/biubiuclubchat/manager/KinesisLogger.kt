/*
 * Forwards app log records to two Kinesis streams, gated by the server config field enableKinesis.
 * The config collector turns each change of that switch into runtime.setEnabled, and the callbacks
 * given to LazyClient create or shut down the AWS client and build, start or stop the paired
 * KinesisWriter objects. log() checks the switch, the writers and the client writer's
 * availability. It then drops a record whose rate-limit key was accepted less than a second
 * before, and otherwise writes a flat map record to the client stream.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.amazonaws.services.kinesis.AmazonKinesisClient
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.AppLogEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.utils.JsonUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KinesisLogger @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coreConfigManager: GlobalConfigManager,
    clientFactory: KinesisClientFactory,
    @ApplicationIoScope private val scope: CoroutineScope,
) : ManagerLifecycle {
    companion object {
        private const val TAG = "KinesisLog"
        /**
         * A record whose key was accepted less than this many milliseconds ago is dropped.
         */
        private const val RATE_LIMIT_WINDOW_MS = 1000L
        /**
         * Stale keys are swept at most once per this interval, and only when a later log call
         * arrives.
         */
        private const val RATE_LIMIT_CLEANUP_INTERVAL_MS = 10000L
        /**
         * Once the map holds more than this many keys it is emptied entirely, so repeats can pass
         * once after that.
         */
        private const val MAX_RATE_LIMIT_ENTRIES = 1000
    }

    override val lifecycleScope = LifecycleScope.APPLICATION

    /**
     * Null whenever reporting is off; volatile so log(), flush() and apiWriter on other threads
     * see the swap made by prepareWriters or stopWriters.
     */
    @Volatile
    private var writers: Writers? = null

    private val rateLimitMap = ConcurrentHashMap<String, Long>()

    @Volatile
    private var lastRateLimitCleanup: Long = 0L

    internal val runtime = LazyClient(
        scope = scope,
        enabledChecker = { reportingAllowed() },
        createClient = { createClient(clientFactory) },
        closeClient = { client -> (client as AmazonKinesisClient).shutdown() },
        onEnabled = { prepareWriters() },
        onReady = { onRuntimeReady() },
        onDisabled = { stopWriters() },
        onFailure = { Timber.tag(TAG).e(it, "[KinesisLifecycle] FAILED 日志上报降级，业务继续") },
    )

    private data class Writers(
        val scope: CoroutineScope,
        val client: KinesisWriter,
        val api: KinesisWriter,
    )

    internal fun prepareWriters() {
        // The SupervisorJob is a child of the injected scope's Job: cancelling writersScope in
        // stopWriters leaves the application scope running, while cancelling the application scope
        // also cancels the writers.
        val writersScope = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
        // Both writers read the client through runtime.currentClient() on each use, so they get
        // null until the runtime holds a client.
        writers = Writers(
            scope = writersScope,
            client = KinesisWriter(
                context = context,
                clientProvider = { runtime.currentClient() as AmazonKinesisClient? },
                enabledChecker = { reportingAllowed() },
                streamName = "glow-client-logs",
                partitionKeyPrefix = "glow_client",
                scope = writersScope,
                batchSize = 200,
            ),
            api = KinesisWriter(
                context = context,
                clientProvider = { runtime.currentClient() as AmazonKinesisClient? },
                enabledChecker = { reportingAllowed() },
                streamName = "glow-api-logs",
                partitionKeyPrefix = "glow_api",
                scope = writersScope,
                batchSize = 100,
            ),
        )
    }

    /**
     * False while no config is loaded, and for any value other than 1.
     */
    internal fun reportingAllowed(): Boolean = coreConfigManager.configFlow.value?.enableKinesis == 1

    /**
     * Starts at construction; distinctUntilChanged passes only real on/off transitions to
     * setEnabled.
     */
    private val configJob = scope.launch {
        Timber.tag(TAG).i("[KinesisLifecycle] WAIT_CONFIG SDK 尚未初始化")
        coreConfigManager.configFlow
            .map { config ->
                val enabled = config?.enableKinesis == 1
                Timber.tag(TAG).i(
                    "[KinesisLifecycle] CONFIG loaded=%s serverSwitch=%d flavor=%s allowed=%s",
                    config != null,
                    config?.enableKinesis ?: 0,
                    "official",
                    enabled,
                )
                enabled
            }
            .distinctUntilChanged()
            .collect { enabled ->
                Timber.tag(TAG).i("[KinesisLifecycle] SWITCH enabled=%s", enabled)
                runtime.setEnabled(enabled)
            }
    }

    /**
     * The elapsed time is converted from nanoseconds, so 2,500,000 ns is logged as 2 ms.
     */
    private fun createClient(clientFactory: KinesisClientFactory): AmazonKinesisClient {
        val start = System.nanoTime()
        Timber.tag(TAG).i("[KinesisLifecycle] INIT_START thread=%s", Thread.currentThread().name)
        return clientFactory.create().also {
            Timber.tag(TAG).i("[KinesisLifecycle] INIT_END elapsedMs=%d", (System.nanoTime() - start) / 1_000_000L)
        }
    }

    private fun onRuntimeReady() {
        Timber.tag(TAG).i("[KinesisLifecycle] READY start_flush=true")
        // Nothing starts if writers is null; otherwise each writer also flushes once right away.
        writers?.let {
            it.client.startPeriodicFlush()
            it.api.startPeriodicFlush()
            it.client.flush()
            it.api.flush()
        }
    }

    internal fun stopWriters() {
        // The field is cleared before stopping, so concurrent log and flush calls find null
        // instead of a stopping writer.
        val currentWriters = writers
        writers = null
        currentWriters?.let {
            it.client.stop()
            it.api.stop()
            it.scope.cancel()
        }
        // Old timestamps would otherwise suppress identical records after a later re-enable.
        rateLimitMap.clear()
        Timber.tag(TAG).i("[KinesisLifecycle] STOP 缓存已清理，停止刷新/重试/探测；已发出的请求可能仍在结束中")
    }

    override fun destroy() {
        // Collection stops first, so a later config emission cannot re-enable the runtime after it
        // is disabled.
        configJob.cancel()
        runtime.setEnabled(false)
    }

    fun flush() { writers?.let { it.client.flush(); it.api.flush() } }

    /**
     * Yields 32 lowercase hex characters.
     */
    fun generateTraceId(): String = UUID.randomUUID().toString().replace("-", "").lowercase()

    val apiWriter: KinesisWriter? get() = writers?.api

    internal fun isEnabled(): Boolean = reportingAllowed() && writers != null

    /**
     * Equal content gives an equal key; differing data whose hash codes collide also shares a key.
     */
    private fun buildRateLimitKey(channel: ClientLogChannel, log: Any): String =
        when (log) {
            is AppLogEvent -> "${channel.value}:${log.eventType}:${log.traceId}:${log.data.hashCode()}"
            else -> "${channel.value}:${JsonUtils.toJson(log).hashCode()}"
        }

    /**
     * Example: key accepted at t=0; at t=500 it is limited and the stored time stays 0; at t=1200
     * it is accepted and stored as 1200.
     */
    private fun isRateLimited(key: String): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastRateLimitCleanup > RATE_LIMIT_CLEANUP_INTERVAL_MS) {
            lastRateLimitCleanup = now
            // Entries older than twice the window, 2000 ms, are removed.
            val threshold = now - RATE_LIMIT_WINDOW_MS * 2
            rateLimitMap.entries.removeAll { it.value < threshold }
        }
        if (rateLimitMap.size > MAX_RATE_LIMIT_ENTRIES) {
            rateLimitMap.clear()
        }
        val last = rateLimitMap[key]
        if (last != null && now - last < RATE_LIMIT_WINDOW_MS) return true
        rateLimitMap[key] = now
        return false
    }

    private fun buildClientRecord(channel: ClientLogChannel, log: Any): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            // Empty data becomes null instead of a JSON string; any other type is logged as
            // event_type UNKNOWN with the current time and its whole JSON form.
            if (log is AppLogEvent) {
                put("log_channel", log.channel)
                put("event_type", log.eventType)
                put("trace_id", log.traceId)
                put("timestamp", log.timestamp)
                put("data", if (log.data.isNotEmpty()) JsonUtils.toJson(log.data) else null)
                put("error_message", log.errorMessage)
            } else {
                put("log_channel", channel.value)
                put("event_type", "UNKNOWN")
                put("timestamp", System.currentTimeMillis())
                put("data", JsonUtils.toJson(log))
            }
        }
    }

    fun log(channel: ClientLogChannel, log: Any) {
        if (!isEnabled()) return
        val client = writers?.client ?: return
        if (!client.isAvailable()) return
        // Failures in key building, JSON conversion or write are logged here and never reach the
        // caller.
        try {
            if (isRateLimited(buildRateLimitKey(channel, log))) return
            client.write(buildClientRecord(channel, log))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "日志处理异常: channel=${channel.value}")
        }
    }

    /**
     * Nothing to reset; buffers and rate-limit state are dropped in stopWriters.
     */
    override fun clear() {}
}
