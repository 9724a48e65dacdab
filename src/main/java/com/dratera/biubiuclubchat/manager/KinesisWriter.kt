/*
 * Buffers record maps in a bounded in-memory queue and sends them in batches to one Kinesis stream
 * with PutRecords, on the injected scope's IO dispatcher. `write()` enqueues a record and triggers
 * `flush()` once the count reaches `batchSize`, and `startPeriodicFlush()` calls `flush()` on a
 * timer. `flush()` lets only one `doFlush()` coroutine run at a time, and `doFlush()` drains up to
 * one batch, enriches each record with common fields, checks sizes and retries only the entries
 * that failed. After `maxConsecutiveFailures` give-ups in a row the writer opens its breaker,
 * discards the buffer and starts a 60-second probe that closes the breaker and restarts the timer.
 * `isAvailable()` gates every entry point, and `stop()` is final because `stopped` is never
 * cleared.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.os.Build
import com.amazonaws.services.kinesis.AmazonKinesisClient
import com.amazonaws.services.kinesis.model.PutRecordsRequest
import com.amazonaws.services.kinesis.model.PutRecordsRequestEntry
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.CountryCodeUtils
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.LanguageUtils
import com.dratera.biubiuclubchat.utils.NetworkUtils
import com.dratera.biubiuclubchat.utils.RequestHeaders
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 通用 Kinesis 批量写入器 —— 一个流一个实例
 *
 * - 异步批量写入，失败重试，全失败放弃；连续失败后熔断并半开探测
 * - 不管 scope 的生命周期，只管 isActive
 * - 定时 flush：startPeriodicFlush() 用 delay 不阻塞线程
 * - 一切逻辑判断 isAvailable()
 * - @param scope 外部传入协程作用域，不自己创建，跟随外部生命周期控制
 */
class KinesisWriter(
    private val context: Context,
    private val clientProvider: () -> AmazonKinesisClient?,
    private val enabledChecker: () -> Boolean,
    private val streamName: String,
    private val partitionKeyPrefix: String,
    private val scope: CoroutineScope,
    private val bufferCapacity: Int = 200,
    private val batchSize: Int = 50,
    private val flushIntervalMs: Long = 15_000L,
    private val maxRetry: Int = 3,
    private val maxRequestBytes: Int = MAX_REQUEST_SIZE_BYTES
) {

    companion object {
        private const val TAG = "KinesisWriter"
        /**
         * 921600 is 900 × 1024 and 972800 is 950 × 1024 bytes. `doFlush` checks each serialized
         * record against the first, and the second only serves as the default for
         * `maxRequestBytes`.
         */
        private const val MAX_RECORD_SIZE_BYTES = 921600  // 单条记录大小上限 900KB
        private const val MAX_REQUEST_SIZE_BYTES = 972800  // PutRecords 单次请求大小上限 950KB
        /** 熔断半开探测间隔（毫秒），每60秒发一条探测记录尝试恢复 */
        private const val HALF_OPEN_PROBE_INTERVAL_MS = 60_000L
    }

    /**
     * `bufferCount` mirrors the queue length. Every mutation of `buffer` in `write`, `doFlush` and
     * `clearBuffer` adjusts it inside `synchronized(bufferLock)`, so `bufferSize()` and the
     * capacity check can read the counter instead of walking the queue.
     */
    private val buffer = ConcurrentLinkedQueue<Map<String, Any?>>()
    private val bufferLock = Any()  //自己操作 count 和 buffer ，避免操作不同步
    private val bufferCount = AtomicInteger(0)
    /**
     * Set by compare-and-set in `flush()`, so at most one flush coroutine runs. A `flush()` call
     * that loses the race sets `pendingFlush`, and the running coroutine then performs one more
     * round.
     */
    private val isFlushing = AtomicBoolean(false)
    private val pendingFlush = AtomicBoolean(false)  //防止 flush 丢失
    /**
     * Only `stop()` sets this and nothing resets it, so a stopped writer stays unavailable for
     * good.
     */
    private val stopped = AtomicBoolean(false)
    private val periodicStarted = AtomicBoolean(false)  //防止 startPeriodicFlush 重入
    /**
     * Counts `doFlush` rounds that exhausted every retry. Any fully successful put or probe resets
     * it to 0, so with the default of 5, the fifth give-up in a row trips the breaker.
     */
    private val consecutiveFailures = AtomicInteger(0)
    /** 连续写入失败多少次后进入熔断状态，暂停上报 */
    private val maxConsecutiveFailures = 5
    /**
     * While true, `isAvailable()` is false, so `write` drops records and the periodic loop exits.
     * Only a successful probe clears it.
     */
    private val isBroken = AtomicBoolean(false)

    // ─── 不可变字段缓存（延迟初始化，只算第一次）───
    private val cachedDeviceToken: String by lazy { DeviceUtils.getUniqueDeviceId() }
    /**
     * The lazy values are computed on first use by `buildFullRecord` or by a partition key, then
     * reused. The `Build` and time zone values below are read once at construction, so a later
     * change of the default zone is not reflected in "timezone".
     */
    private val cachedAppVersion: String by lazy { AppUtils.getAppVersionCode().toString() }
    private val cachedUserAgent: String by lazy { RequestHeaders.userAgent }

    // ─── 不可变字段缓存（即时初始化）───
    private val cachedDeviceModel: String = Build.MODEL
    private val cachedDeviceBrand: String = Build.MANUFACTURER
    private val cachedOsVersion: String = Build.VERSION.RELEASE
    private val cachedSdkVersion: Int = Build.VERSION.SDK_INT
    private val cachedTimezone: String = TimeZone.getDefault().id

    // ─── ThreadLocal 日期格式化器，线程安全且复用 ───
    private val localFormatter = SupplierThreadLocal { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US) }
    /**
     * Both formatters share one pattern with millisecond precision. This one is pinned to UTC, so
     * `utc_time` and `local_time` describe the same instant and differ only by zone offset.
     */
    private val utcFormatter = SupplierThreadLocal {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * 构造完整记录：公共字段在前，业务字段覆盖同名公共字段
     */
    private fun buildFullRecord(
        map: Map<String, Any?>,
        timestampUtc: Long,
        localTime: String,
        utcTime: String
    ): MutableMap<String, Any?> {
        // Session fields, region, language and network type are read again on every call, unlike
        // the cached fields, so each record carries their values at send time.
        val result = mutableMapOf<String, Any?>(
            // 认证信息
            "token" to UserSessionStore.token,
            "user_id" to UserSessionStore.userId,
            "im_user_id" to UserSessionStore.imUserId,
            // 环境信息
            "region_code" to CountryCodeUtils.getCountryCode(context),
            "language" to LanguageUtils.getCurrentLanguageCode(context),
            "app_version" to cachedAppVersion,
            "device_token" to cachedDeviceToken,
            "platform" to "Android",
            "channel" to "official",
            "user_agent" to cachedUserAgent,
            "device_model" to cachedDeviceModel,
            "device_brand" to cachedDeviceBrand,
            "os_version" to cachedOsVersion,
            "sdk_version" to cachedSdkVersion,
            "network_type" to NetworkUtils.getNetworkType(context),
            "timezone" to cachedTimezone,
            // 时间字段
            "timestamp_utc" to timestampUtc,
            "local_time" to localTime,
            "utc_time" to utcTime
        )
        // Caller keys replace common keys of the same name. For example, a record containing
        // "platform" to "iOS" is sent with "iOS". The probe's "timestamp" is a different key from
        // "timestamp_utc", so both are kept.
        result.putAll(map)
        return result
    }

    /**
     * 清空缓冲区（加锁，与 count 同步）
     */
    private fun clearBuffer() {
        // Clearing the queue and zeroing the count under the same lock keeps a concurrent `write`
        // from seeing a stale count.
        synchronized(bufferLock) {
            buffer.clear()
            bufferCount.set(0)
        }
    }

    /**
     * 开启半开探测协程
     * 每60秒发一条探测记录尝试恢复上报，成功则自动恢复 isBroken
     */
    private fun startHalfOpenProbe() {
        // The probe runs on the caller's scope, so cancelling that scope ends probing. The opening
        // guard skips launching when the writer is stopped, disabled or not broken.
        scope.launch(Dispatchers.IO) {
            // 只在 scope 存活且未停止且已启用且处于 broken 状态时运行
            if (stopped.get() || !scope.isActive || !enabledChecker() || !isBroken.get()) {
                return@launch
            }

            // 首次延迟 60秒开始
            delay(HALF_OPEN_PROBE_INTERVAL_MS)

            // 循环检测：只在 running 且处于 isBroken 状态时才继续
            while (!stopped.get() && isBroken.get()) {
                // 每次循环重新获取 client
                val kinesisClient = clientProvider()
                // With no client or reporting disabled, this round sends nothing and waits a full
                // interval while the writer stays broken.
                if (kinesisClient == null || !enabledChecker()) {
                    delay(HALF_OPEN_PROBE_INTERVAL_MS)
                    continue
                }
                Timber.tag(TAG).i("熔断半开探测: stream=$streamName")

                try {
                    // The probe goes through `buildFullRecord` and uses the same
                    // `prefix_deviceToken` partition key as normal records. Kinesis routes records
                    // by partition key, so the probe reaches the same shard as this device's data.
                    val probeRecord = mutableMapOf<String, Any?>(
                        "probe" to true,
                        "timestamp" to System.currentTimeMillis()
                    )
                    val now = System.currentTimeMillis()
                    val date = Date(now)
                    val record = buildFullRecord(
                        probeRecord, now, localFormatter.get().format(date), utcFormatter.get().format(date)
                    )
                    val recordJson = JsonUtils.toJson(record)
                    val entry = PutRecordsRequestEntry()
                        .withPartitionKey(partitionKeyPrefix + "_" + cachedDeviceToken)
                        .withData(ByteBuffer.wrap(
                            recordJson.toByteArray()
                        ))
                    val request = PutRecordsRequest()
                        .withStreamName(streamName)
                        .withRecords(listOf(entry))
                    // 网络请求前检查协程和状态
                    scope.ensureActive()
                    // Returning here ends the whole probe loop, not just this round.
                    if (stopped.get() || !enabledChecker()) return@launch

                    val result = kinesisClient.putRecords(request)

                    // 网络返回后再次检查，防止协程已取消但仍继续执行
                    scope.ensureActive()
                    if (stopped.get() || !enabledChecker()) return@launch

                    // Only a response with zero failed records counts as recovery. A partial
                    // failure or an exception leaves `isBroken` set, and the loop waits another
                    // interval.
                    if (result.failedRecordCount == 0) {
                        // 探测成功，恢复上报
                        isBroken.set(false)
                        consecutiveFailures.set(0)

                        // The timer has to be restarted because the periodic loop exits once
                        // `isAvailable()` turns false. Its `finally` has already reset
                        // `periodicStarted`, so the compare-and-set inside `startPeriodicFlush`
                        // succeeds.
                        Timber.tag(TAG).i("熔断恢复: stream=$streamName")

                        //启动定时器
                        startPeriodicFlush()
                    }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    // Cancellation is rethrown so the coroutine ends instead of being logged as a
                    // failed probe and looping again.
                    throw e
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e, "熔断探测失败: stream=$streamName")
                }

                // 探测结束后再次检查 scope 是否还在运行
                if (stopped.get() || !scope.isActive || !isBroken.get()) return@launch

                delay(HALF_OPEN_PROBE_INTERVAL_MS)
            }
        }
    }

    fun bufferSize(): Int = bufferCount.get()

    /**
     * 立即触发一次 flush
     * 支持标记待刷：正在刷时不丢失请求，完成后自动补刷
     */
    fun flush() {
        // These checks run on the caller's thread, so no coroutine is launched when the writer is
        // unavailable, has no client or has nothing queued.
        if (!isAvailable()) return
        clientProvider() ?: return
        if (buffer.isEmpty()) return

        if (!isFlushing.compareAndSet(false, true)) {
            pendingFlush.set(true)
            return
        }

        scope.launch(Dispatchers.IO) {
            try {
                // `doFlush` sends at most one batch per call. With 120 records queued and a
                // `batchSize` of 50, this sends 50, a second round only runs if `pendingFlush` was
                // set, and the rest wait for the next `write` or timer tick.
                doFlush()
                // 如果刷理过程中有新 flush 被标记待处理，补处理一轮
                if (pendingFlush.compareAndSet(true, false) && buffer.isNotEmpty()) {
                    doFlush()
                }
            } catch (ce: kotlinx.coroutines.CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "flush 异常: stream=$streamName")
            } finally {
                // `isFlushing` is cleared before `pendingFlush` is re-checked, so the recursive
                // `flush()` can win the compare-and-set. A request marked after the try block's
                // check, or left behind by an exception, therefore still leads to a new flush.
                isFlushing.set(false)
                // finally 中再次检查，防止异常路径丢失 pendingFlush 标记
                if (pendingFlush.compareAndSet(true, false) && buffer.isNotEmpty()) {
                    flush()
                }
            }
        }
    }

    /**
     * 判断 Writer 是否可用
     *   1. 未被外部 stop() 标记
     *   2. scope 未被取消（外部决定生死）
     *   3. 上报未禁用
     *   4. 未进入熔断状态
     */
    fun isAvailable(): Boolean =
        !stopped.get() && scope.isActive && enabledChecker() && !isBroken.get()

    /**
     * 实际执行批量上报的内部方法（支持多轮调用，每次处理一轮）
     */
    private suspend fun doFlush() {
        // 网络请求前检查协程和状态
        scope.ensureActive()
        // The state may have changed between `flush()` and the moment this coroutine runs, so it
        // is checked again here.
        if (!isAvailable()) return
        val kinesisClient = clientProvider() ?: return
        val batch = mutableListOf<Map<String, Any?>>()

        while (batch.size < batchSize) {
            // Polling and decrementing under the lock keeps the count consistent with `write`'s
            // eviction and with `clearBuffer`. The loop ends at `batchSize` or when the queue is
            // empty.
            val map = synchronized(bufferLock) {
                buffer.poll()?.also { bufferCount.decrementAndGet() }
            } ?: break
            batch.add(map)
        }

        if (batch.isEmpty()) return

        // 共享 timestamp，防止多次调用时间差异
        val nowMs = System.currentTimeMillis()
        // The whole batch shares one timestamp, so `timestamp_utc`, `local_time` and `utc_time`
        // reflect when the batch was sent, not when each record was written.
        val sharedDate = Date(nowMs)
        val sharedLocal = localFormatter.get().format(sharedDate)
        val sharedUtc = utcFormatter.get().format(sharedDate)

        // 构建 records，跳过超限记录，超总包限制时停止
        val records = mutableListOf<PutRecordsRequestEntry>()
        var totalBytes = 0
        for ((index, map) in batch.withIndex()) {
            val fullRecord = buildFullRecord(map, nowMs, sharedLocal, sharedUtc)
            val json = JsonUtils.toJson(fullRecord)
            val jsonBytes = json.toByteArray()

            // 单条记录超限直接丢弃
            if (jsonBytes.size > MAX_RECORD_SIZE_BYTES) {
                // An oversized record is dropped with only a log line, is not re-queued and does
                // not count toward `totalBytes`. The size shown is integer kilobytes.
                Timber.tag(TAG).w("单条记录超限丢弃: stream=$streamName, size=${jsonBytes.size / 1024}KB, limit=900KB")
                continue
            }

            // 超总包限制，先发送当前积累的，剩余放回 buffer
            if (totalBytes + jsonBytes.size > maxRequestBytes && records.isNotEmpty()) {
                // For example, with the default limit, records of 400, 400 and 300 KB give 800 KB
                // accepted; the third would reach 1100 KB, so it and every later record are
                // re-queued at the tail, behind anything written since. This happens only while
                // the writer is available; otherwise they are discarded. The
                // `records.isNotEmpty()` condition means the first record is always accepted.
                synchronized(bufferLock) {
                    if (isAvailable()) {
                        for (rest in batch.subList(index, batch.size)) {
                            buffer.offer(rest)
                            bufferCount.incrementAndGet()
                        }
                    }
                }
                Timber.tag(TAG).d("PutRecords 总包即将超限，先发送当前已有的 ${records.size} 条, stream=$streamName")
                break
            }

            totalBytes += jsonBytes.size
            records.add(
                PutRecordsRequestEntry()
                    .withPartitionKey(partitionKeyPrefix + "_" + cachedDeviceToken)
                    .withData(ByteBuffer.wrap(jsonBytes))
            )
        }

        if (records.isEmpty()) return

        Timber.tag(TAG).d("上报 ${records.size} 条 (总大小=${totalBytes / 1024}KB), stream=$streamName")

        // The first attempt sends every record, and each later attempt sends only the entries the
        // previous response marked as failed.
        var lastFailedRecords: List<PutRecordsRequestEntry> = records

        for (attempt in 0 until maxRetry) {
            // 重试循环中每次网络请求前也检查
            scope.ensureActive()
            if (!isAvailable()) return
            try {
                val result = kinesisClient.putRecords(
                    PutRecordsRequest()
                        .withStreamName(streamName)
                        .withRecords(lastFailedRecords)
                )
                // 网络返回后检查，防止协程已取消
                scope.ensureActive()
                if (!isAvailable()) return
                if (result.failedRecordCount == 0) {
                    Timber.tag(TAG).d("全部成功: stream=$streamName, count=${lastFailedRecords.size}")
                    consecutiveFailures.set(0)
                    return
                }

                // PutRecords result entries line up by index with the request entries, so index
                // `i` maps back to the entry that was sent. If 50 are sent and two come back with
                // error codes, the next attempt sends those 2.
                val failed = result.records.mapIndexedNotNull { i, item ->
                    if (item.errorCode != null) {
                        lastFailedRecords[i]
                    } else null
                }
                lastFailedRecords = failed
                Timber.tag(TAG).w("部分失败: stream=$streamName, failed=${failed.size}, attempt=${attempt + 1}")
                // After a partial failure the wait grows 1 s, 2 s, 3 s. Unlike the exception path,
                // it also waits after the last attempt before giving up.
                delay(1000L * (attempt + 1))
            } catch (ce: kotlinx.coroutines.CancellationException) {
                throw ce
            } catch (e: Exception) {
                // 异常后再次检查协程状态，避免取消后仍继续执行
                scope.ensureActive()
                // After an exception the same `lastFailedRecords` are sent again unchanged.
                // Returning early because the writer became unavailable skips the failure count
                // below.
                if (!isAvailable()) return
                Timber.tag(TAG).e(e, "写入失败: stream=$streamName, attempt=${attempt + 1}")
                if (attempt < maxRetry - 1) {
                    delay(1000L * (attempt + 1))
                }
            }
        }

        // Entries still failing after `maxRetry` attempts are logged and discarded, not re-queued.
        Timber.tag(TAG).w("放弃写入: stream=$streamName, dropped=${lastFailedRecords.size}")
        val failures = consecutiveFailures.incrementAndGet()
        // Tripping discards everything queued, and `write` drops new records until the probe sees
        // a fully successful put.
        if (failures >= maxConsecutiveFailures) {
            isBroken.set(true)
            clearBuffer()
            Timber.tag(TAG).e("连续 $failures 次写入失败，熔断停止上报: stream=$streamName")
            // 开启半开探测：尝试恢复上报
            startHalfOpenProbe()
        }
    }

    fun startPeriodicFlush() {
        // This requires an available writer and a client. The flag below keeps a second call from
        // starting another loop.
        if (!isAvailable()) return
        clientProvider() ?: return

        // 使用 compareAndSet 确保只启动一次
        if (!periodicStarted.compareAndSet(false, true)) return

        // Each cycle waits before flushing, so the first flush comes one interval after start. The
        // loop exits once the writer is stopped, disabled, broken or the scope is inactive. If the
        // coroutine is cancelled while waiting, the `finally` still resets the flag, but the log
        // line below is skipped.
        scope.launch(Dispatchers.IO) {
            // 任务退出时重置标志，允许外部重新启动
            try {
                while (isAvailable()) {
                    delay(flushIntervalMs)
                    flush()
                }
            } finally {
                // 无条件重置，外部可重新启动定时 flush（如 broken 恢复后）
                periodicStarted.set(false)
            }
            Timber.tag(TAG).w("定时 flush 已停止: stream=$streamName, broken=${isBroken.get()}")
        }
    }

    fun stop() {
        // Clearing `pendingFlush` keeps an in-flight flush's `finally` from starting another
        // round. Its `doFlush` returns at its next `isAvailable()` check.
        stopped.set(true)
        pendingFlush.set(false)
        clearBuffer()
    }

    /**
     * The availability check, eviction and enqueue happen under one lock, and the `return` inside
     * it leaves `write` entirely. When full, the oldest records are evicted first: the 201st write
     * with a capacity of 200 drops the head and leaves 200.
     */
    fun write(record: Map<String, Any?>) {
        val shouldFlush: Boolean = synchronized(bufferLock) {
            if (!isAvailable()) return

            while (bufferCount.get() >= bufferCapacity) {
                if (buffer.poll() != null) bufferCount.decrementAndGet() else break
            }

            buffer.offer(record)
            bufferCount.incrementAndGet() >= batchSize

        }

        // Every write that leaves 50 or more queued calls `flush()`, which the `isFlushing` and
        // `pendingFlush` flags deduplicate. It is called outside the lock, so launching the flush
        // never holds `bufferLock`.
        if (shouldFlush) {
            Timber.tag(TAG).d("缓冲达到批量阈值，触发 flush: stream=$streamName")
            flush()
        }
    }
}
