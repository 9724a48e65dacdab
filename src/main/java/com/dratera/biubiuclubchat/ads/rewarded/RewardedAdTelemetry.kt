/*
 * Writes every stage to debug logs, but forwards only the four failure stages to the client log.
 * All counters live in one instance and are guarded by @Synchronized. A daily window caps reports
 * at 10, each stage and reason key may report at most once per five minutes, and at most 16 keys
 * are remembered. For example, two load_failed:timeout calls one minute apart send only the first.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.os.SystemClock
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.manager.KinesisLogger
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/** Logs rewarded-ad stages and reports failure stages to the client log, throttled per day and per key. */
@Singleton
class RewardedAdTelemetry @Inject constructor(
    private val logs: KinesisLogger
) {
    private val onlyFailures = setOf("init_failed", "load_failed", "show_failed", "verify_failed")
    private var windowStartedAt: Long = 0L
    private var count = 0
    /**
     * Insertion order lets the oldest remembered key be evicted first, and re-putting an existing
     * key keeps its place.
     */
    private val lastByKey = LinkedHashMap<String, Long>()
    @Synchronized
    fun logThrottled(trace: String, stage: String, reason: String?, durationMs: Long) {
        Timber.tag("RewardedAd").d("trace=%s stage=%s reason=%s durationMs=%d", trace, stage, reason ?: "-", durationMs)
        if (stage !in onlyFailures) return
        val now = SystemClock.elapsedRealtime()
        // The window is measured on elapsedRealtime. It resets the count and all per-key
        // timestamps once 24 hours have passed since it started.
        if (now - windowStartedAt >= 24 * 60 * 60 * 1000L) {
            windowStartedAt = now
            count = 0
            lastByKey.clear()
        }
        // A null reason becomes the text "null" in the key but an empty string in the sent
        // payload.
        val throttleKey = "$stage:$reason"
        // The daily cap is checked before the per-key interval, so throttled calls do not use up
        // the count.
        if (count >= 10) return
        val lastAt = lastByKey[throttleKey]
        if (lastAt != null && now - lastAt < 5 * 60 * 1000L) return
        lastByKey[throttleKey] = now
        // Keeps memory bounded. An evicted key can report again before its five minutes have
        // passed.
        while (lastByKey.size > 16) lastByKey.remove(lastByKey.keys.first())
        count++
        logs.log(
            ClientLogChannel.REWARDED_AD,
            mapOf(
                "trace_id" to trace,
                "stage" to stage,
                "reason" to (reason ?: ""),
                "duration_ms" to durationMs
            )
        )
    }
}
