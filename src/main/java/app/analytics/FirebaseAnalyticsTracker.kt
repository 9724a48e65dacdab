/*
 * Forwards events, user properties and user-id changes to a FirebaseApi client, which is created
 * lazily on first use. Each public call takes an id from a shared counter and returns early when
 * tracking is disabled. Otherwise it calls the client and measures the call; calls lasting 200 ms
 * or more are logged as slow, along with whether they ran on the main thread. Exceptions from the
 * client are logged and then rethrown to the caller. The primary constructor accepts any enabled
 * flag and client factory, while the injected constructor always enables tracking and wraps
 * FirebaseAnalytics.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Firebase 事件收口器。
 */
@Singleton
class FirebaseAnalyticsTracker(
    private val isEnabled: Boolean,
    private val clientFactory: () -> FirebaseApi
) : AnalyticsTracker {

    /**
     * This is the Hilt entry point. Tracking is always on, and the client is built from the
     * application context only on first access.
     */
    @Inject
    constructor(
        @ApplicationContext context: Context
    ) : this(
        isEnabled = true,
        clientFactory = { createFirebase(context) }
    )

    private val verboseLogging = false
    /**
     * Shared by all three operations and incremented even for skipped calls, so an id ties
     * together the log lines of one call across threads.
     */
    private val eventCounter = AtomicLong()

    /** 首次调用时才创建 Firebase 客户端 */
    private val firebase: FirebaseApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { initFirebase() }

    /**
     * Runs inside the synchronized lazy, so concurrent first callers build the client once. If the
     * factory throws, the error is logged and rethrown. The lazy then holds no value, and the next
     * access tries again.
     */
    private fun initFirebase(): FirebaseApi {
        val startMs = SystemClock.elapsedRealtime()
        logStage("init_begin", 0L, "init")
        return try {
            clientFactory().also {
                logTiming("init_ready", 0L, "init", "", startMs)
            }
        } catch (e: Exception) {
            logError(0L, "init", "", startMs, e)
            throw e
        }
    }

    override fun logEvent(name: String, bundle: Bundle?) {
        // The id is taken before the enabled check, so skipped calls also get an id in the logs.
        val callId = eventCounter.incrementAndGet()
        if (!isEnabled) {
            logStage("skip_env", callId, "event", name)
            return
        }
        val startMs = SystemClock.elapsedRealtime()
        logStage("call_begin", callId, "event", name)
        try {
            // The first access to firebase runs initFirebase. Because startMs was taken earlier,
            // the first call's duration includes client creation.
            firebase.logEvent(name, bundle)
            logTiming("api_return", callId, "event", name, startMs)
        } catch (e: Exception) {
            logError(callId, "event", name, startMs, e)
            throw e
        }
    }

    override fun setUserProperty(name: String, value: String) {
        val callId = eventCounter.incrementAndGet()
        if (!isEnabled) {
            logStage("skip_env", callId, "user_property", name)
            return
        }
        val startMs = SystemClock.elapsedRealtime()
        logStage("call_begin", callId, "user_property", name)
        try {
            firebase.setUserProperty(name, value)
            logTiming("api_return", callId, "user_property", name, startMs)
        } catch (e: Exception) {
            logError(callId, "user_property", name, startMs, e)
            throw e
        }
    }

    override fun setUserId(userId: String) {
        // Logs record only set or clear, never the id itself.
        val action = if (userId.isEmpty()) "clear" else "set"
        val callId = eventCounter.incrementAndGet()
        if (!isEnabled) {
            logStage("skip_env", callId, "user_id", action)
            return
        }
        val startMs = SystemClock.elapsedRealtime()
        logStage("call_begin", callId, "user_id", action)
        // An empty userId is sent as null to clear the id, and any other value is sent as is.
        try {
            // 空 userId 表示清除
            firebase.setUserId(if (userId.isEmpty()) null else userId)
            logTiming("api_return", callId, "user_id", action, startMs)
        } catch (e: Exception) {
            logError(callId, "user_id", action, startMs, e)
            throw e
        }
    }

    /**
     * Example: startMs 5_000 and now 5_250 gives 250 ms, which reaches the 200 ms threshold and
     * adds a slow_call warning.
     */
    private fun logTiming(stage: String, callId: Long, op: String, name: String, startMs: Long) {
        val durationMs = SystemClock.elapsedRealtime() - startMs
        logStage(stage, callId, op, name, durationMs)
        if (durationMs >= SLOW_CALL_THRESHOLD_MS) {
            Timber.tag(TAG).w(
                "[%s] stage=slow_call id=%d op=%s name=%s durationMs=%d main=%s sdk=%s",
                TAG,
                callId,
                op,
                name,
                durationMs,
                isMainThread(),
                SDK_VERSION
            )
        }
    }

    /**
     * Written at warning level whatever verboseLogging is set to, and only the exception's class
     * name is logged, not its message.
     */
    private fun logError(callId: Long, op: String, name: String, startMs: Long, e: Exception) {
        val durationMs = SystemClock.elapsedRealtime() - startMs
        Timber.tag(TAG).w(
            "[%s] stage=error id=%d op=%s name=%s durationMs=%d main=%s error=%s sdk=%s",
            TAG,
            callId,
            op,
            name,
            durationMs,
            isMainThread(),
            e.javaClass.simpleName,
            SDK_VERSION
        )
    }

    /**
     * False on any thread whose Looper is not the main one, including threads without a Looper.
     */
    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Info-level stage lines are written only when verboseLogging is true. durationMs defaults to
     * 0 for stages that measure no span.
     */
    private fun logStage(
        stage: String,
        callId: Long,
        op: String,
        name: String = "",
        durationMs: Long = 0L
    ) {
        if (!verboseLogging) return
        Timber.tag(TAG).i(
            "[%s] stage=%s id=%d op=%s name=%s durationMs=%d main=%s thread=%s sdk=%s",
            TAG,
            stage,
            callId,
            op,
            name,
            durationMs,
            isMainThread(),
            Thread.currentThread().name,
            SDK_VERSION
        )
    }

    companion object {
        private const val TAG = "FirebaseAnalyticsChain"
        private const val SDK_VERSION = "22.5.0"
        /**
         * Compared with >= in logTiming, so a call of exactly 200 ms counts as slow.
         */
        private const val SLOW_CALL_THRESHOLD_MS = 200L

        /**
         * Reached only through the clientFactory lambda of the injected constructor, and so only
         * inside the lazy initializer.
         */
        private fun createFirebase(context: Context): FirebaseApi =
            FirebaseTracker(FirebaseAnalytics.getInstance(context))
    }
}
