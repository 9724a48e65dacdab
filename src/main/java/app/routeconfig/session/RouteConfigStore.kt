/*
 * Keeps one route snapshot per login session in memory, restoring a persisted copy and refreshing
 * the full route list in the background, and also fetches single pages on demand. Public entry
 * points call maybeRefresh. It wipes all state when session() reports a new id, then may launch a
 * lazy restoreOrFetch job that is tracked in refreshJob and handed to attach. Concurrent
 * single-page requests share one job per key through pageJobs. Transient failures are stamped in
 * failedAt so cleanupStaleKeys can retry them later. Mutable fields are read and written under
 * lock, and every async result rechecks the session before changing state.
 */
package app.routeconfig.session

import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Session-scoped route configuration store. It restores a persisted snapshot, fetches all routes
 * with retry, and fetches single pages on demand.
 */
class RouteConfigStore(
    private val source: RouteConfigRemoteSource,
    private val persistence: RouteConfigLocalSource,
    private val scope: CoroutineScope,
    private val environment: String,
    private val session: () -> Long?,
    private val attach: (Long, Job) -> Unit = { _, _ -> },
    private val now: () -> Long = { System.currentTimeMillis() }
) {
    // A plain monitor, so nothing may suspend inside it; awaits and network calls happen outside.
    private val lock = Any()
    // Serializes saveSnapshot calls from overlapping refreshes without blocking a thread.
    private val persistenceMutex = Mutex()
    // Session the current state belongs to; null means no session, and then nothing is served or
    // fetched.
    private var sessionId: Long? = null
    private var snapshot: RouteSnapshot? = null
    // At most one full refresh runs at a time, because scheduleRefresh returns while this job is
    // incomplete.
    private var refreshJob: Deferred<Result<List<RouteConfig>>>? = null
    // In-flight single fetch per page key, awaited by every concurrent caller for that key.
    private val pageJobs = LinkedHashMap<String, Deferred<Result<RouteConfig>>>()
    // Time of the last transient single-fetch failure per key; success or a permanent error
    // removes the key.
    private val failedAt = LinkedHashMap<String, Long>()
    private var retryPending = false
    // Stamped whenever scheduleRefresh launches a refresh, not when persisting; it limits unforced
    // launches to one per MIN_RETRY_INTERVAL_MS.
    private var lastPersistAt: Long? = null
    // Earliest time an unforced refresh may start; 0 means no wait.
    private var nextRefreshAt = 0L

    // A session change forces the refresh past freshness and throttle checks.
    fun maybeRefresh() {
        val reset = synchronized(lock) { resetSessionIfChanged() }
        scheduleRefresh(force = reset)
    }

    fun getRouteConfig(pageKey: String): RouteConfig? {
        maybeRefresh()
        return synchronized(lock) {
            // Returns null if session() moved on after the reset or there is no session; otherwise
            // the first route with a matching key.
            if (sessionId != session() || sessionId == null) return@synchronized null
            snapshot?.routes?.firstOrNull { it.pageKey == pageKey }
        }
    }

    suspend fun fetchSingleRoute(pageKey: String): Result<RouteConfig> {
        if (pageKey.isBlank()) return Result.failure(IllegalArgumentException("Empty page key"))
        val job = synchronized(lock) {
            resetSessionIfChanged()
            // Without a session this fails immediately and creates no job.
            val currentSessionId = sessionId ?: return Result.failure(NetworkException.SessionEnded())
            // LAZY start lets the job be registered in pageJobs and passed to attach before its
            // body can run.
            pageJobs[pageKey]?.takeIf { !it.isCompleted } ?: scope.async(start = CoroutineStart.LAZY) {
                val result = requestWithRetry("single") { source.getRouteConfig(pageKey) }
                synchronized(lock) {
                    // A result that arrives after a session change must not touch the new
                    // session's failedAt.
                    if (!isCurrentSession(currentSessionId)) return@async Result.failure<RouteConfig>(NetworkException.SessionEnded())
                    // Only transient errors are kept for retry, so permanent errors are never
                    // retried by cleanupStaleKeys.
                    if (isTransient(result.exceptionOrNull())) {
                        failedAt[pageKey] = now()
                    } else {
                        failedAt.remove(pageKey)
                    }
                    Timber.i("[RouteConfig] SINGLE_END key=%s success=%s pending=%s", pageKey, result.isSuccess, failedAt.containsKey(pageKey))
                }
                result
            }.also { created ->
                pageJobs[pageKey] = created
                created.invokeOnCompletion {
                    synchronized(lock) {
                        // The identity check stops a finished job from evicting a newer job for
                        // the same key.
                        if (pageJobs[pageKey] === created) pageJobs.remove(pageKey)
                    }
                }
                attach(currentSessionId, created)
            }
        }
        // Started and awaited outside the lock, since await suspends.
        job.start()
        return job.await()
    }

    fun cleanupStaleKeys() {
        maybeRefresh()
        val retry = synchronized(lock) {
            if (session() == null || sessionId != session()) return@synchronized emptyList()
            // Example: failed at 100000 ms, now 125000 gives 25 s, so it is skipped; at 130000 the
            // key is retried.
            failedAt.filterValues { now() - it >= MIN_RETRY_INTERVAL_MS }.keys.toList()
        }
        // Each key runs in its own coroutine; fetchSingleRoute merges these with any request
        // already running for that key.
        retry.forEach { key -> scope.launch { fetchSingleRoute(key) } }
    }

    // Restores the persisted snapshot, then fetches all routes and persists them on success.
    private suspend fun restoreOrFetch(activeSessionId: Long): Result<List<RouteConfig>> {
        // A read error is logged and treated as no snapshot; cancellation is rethrown.
        val restored = try {
            persistence.readSnapshot()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w("[RouteConfig] RESTORE_FAILED")
            null
        }
        synchronized(lock) {
            // The restored copy is used only while the session is unchanged, nothing is loaded
            // yet, and isSnapshotValid accepts it for this environment and time.
            if (isCurrentSession(activeSessionId) && snapshot == null && restored != null && isSnapshotValid(restored, environment, now())) {
                snapshot = restored
                Timber.i("[RouteConfig] RESTORED count=%d", restored.routes.size)
            }
        }

        // A failed require inside mapCatching becomes a failure result; IllegalArgumentException
        // is not transient, so invalid data is not retried.
        val result = requestWithRetry("all") {
            source.getAllRouteConfigs().mapCatching { routes ->
                require(routes.all { it.pageType != "h5" || it.isSafeH5Route() } && routes.map { it.pageKey }.distinct().size == routes.size) { "Invalid route templates" }
                routes
            }
        }
        // Checked before touching shared state, so a cancelled refresh changes nothing.
        if (!currentCoroutineContext().isActive) throw CancellationException()
        val full = result.getOrNull()?.let { routes ->
            RouteSnapshot(environment = environment, fetchedAt = now(), routes = routes)
        }

        synchronized(lock) {
            // Results from a replaced session are dropped.
            if (!isCurrentSession(activeSessionId)) return Result.failure(NetworkException.SessionEnded())
            if (full != null) {
                snapshot = full
                retryPending = false
                nextRefreshAt = 0L
                Timber.i("[RouteConfig] FULL_SUCCESS count=%d", full.routes.size)
            } else {
                val error = result.exceptionOrNull()
                retryPending = isTransient(error)
                // Permanent failure: wait 600 s before the next unforced refresh. Transient: no
                // wait, and retryPending skips the freshness check, but the 30 s throttle still
                // applies.
                nextRefreshAt = if (!retryPending) now() + NO_SESSION_RETRY_MS else 0L
                Timber.w(
                    "[RouteConfig] FULL_FAILED pending=%s retained=%d error=%s code=%s",
                    retryPending,
                    snapshot?.routes?.size ?: 0,
                    error?.javaClass?.simpleName,
                    (error as? BusinessException)?.code
                )
            }
        }
        if (full == null) return result
        persistenceMutex.withLock {
            // Rechecked after taking the mutex, because the wait may span a session change.
            if (synchronized(lock) { isCurrentSession(activeSessionId) }) {
                try {
                    persistence.saveSnapshot(full)
                    Timber.i("[RouteConfig] PERSISTED count=%d", full.routes.size)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The in-memory snapshot stays in use even if saving fails.
                    Timber.w("[RouteConfig] PERSIST_FAILED memory_retained=true")
                }
            }
        }
        return result
    }

    private suspend fun <T> requestWithRetry(kind: String, block: suspend () -> Result<T>): Result<T> {
        // Four attempts in all; if every one fails transiently, they start at about 0, 2, 7 and 22
        // s and the last failure is returned.
        repeat(RETRY_DELAYS_MS.size + 1) { attempt ->
            currentCoroutineContext().ensureActive()
            Timber.i("[RouteConfig] REQUEST kind=%s attempt=%d", kind, attempt + 1)
            val result = try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Stops on success, on a non-transient error, or after the final attempt, which has no
            // delay after it.
            if (result.isSuccess || !isTransient(result.exceptionOrNull()) || attempt == RETRY_DELAYS_MS.size) return result
            Timber.w("[RouteConfig] RETRY kind=%s delay_ms=%d error=%s", kind, RETRY_DELAYS_MS[attempt], result.exceptionOrNull()?.javaClass?.simpleName)
            delay(RETRY_DELAYS_MS[attempt])
        }
        throw IllegalStateException("Unreachable")
    }

    private fun scheduleRefresh(force: Boolean) {
        val job = synchronized(lock) {
            val currentSessionId = sessionId ?: return
            // Skips if session() changed since the last reset (the next reset handles it) or a
            // refresh is still running.
            if (session() != currentSessionId || refreshJob?.isCompleted == false) return
            // Fresh means fetched under 10 minutes ago; a negative age from a clock change counts
            // as stale.
            val fresh = snapshot?.let { (now() - it.fetchedAt) in 0 until SNAPSHOT_FRESH_MS } == true
            // && binds tighter than ||, so force alone is enough. Example: snapshot 11 min old,
            // nextRefreshAt 0 and last launch 40 s ago allows a launch; a launch 20 s ago does
            // not.
            val allowed = force || (retryPending || !fresh) && now() >= nextRefreshAt &&
                (lastPersistAt == null || now() - lastPersistAt!! >= MIN_RETRY_INTERVAL_MS)
            if (!allowed) return
            lastPersistAt = now()
            scope.async(start = CoroutineStart.LAZY) { restoreOrFetch(currentSessionId) }
                .also { created ->
                    refreshJob = created
                    created.invokeOnCompletion {
                        synchronized(lock) {
                            // Clears only its own reference, so a newer job stays tracked.
                            if (refreshJob === created) refreshJob = null
                        }
                    }
                    attach(currentSessionId, created)
                }
        }
        job.start()
    }

    // Must be called while holding lock; returns true for any change, including to or from null.
    private fun resetSessionIfChanged(): Boolean {
        val next = session()
        if (next == sessionId) return false
        // Cancels in-flight work; jobs that finish anyway are still discarded by their session
        // checks.
        refreshJob?.cancel()
        pageJobs.values.toList().forEach { it.cancel() }
        refreshJob = null
        pageJobs.clear()
        failedAt.clear()
        snapshot = null
        retryPending = false
        lastPersistAt = null
        nextRefreshAt = 0L
        sessionId = next
        Timber.i("[RouteConfig] SESSION active=%s", next != null)
        return true
    }

    // Both the stored id and the live session must equal id.
    private fun isCurrentSession(id: Long) = sessionId == id && session() == id

    companion object {
        private val RETRY_DELAYS_MS = longArrayOf(2_000, 5_000, 15_000)
        private const val SNAPSHOT_FRESH_MS = 600_000L
        private const val NO_SESSION_RETRY_MS = 600_000L
        private const val MIN_RETRY_INTERVAL_MS = 30_000L

        /**
         * Named network failures and other IOExceptions count as retriable. The general
         * NetworkException branch comes before IOException, so other NetworkException types never
         * count as transient.
         */
        internal fun isTransient(error: Throwable?) = when (error) {
            is NetworkException.ServerError, is NetworkException.ConnectionFailed,
            is NetworkException.Timeout, is NetworkException.StreamReset -> true
            is NetworkException -> false
            is IOException -> true
            else -> false
        }
    }
}
