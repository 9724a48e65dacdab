/*
 * Loads a rewarded-ad URL and opens it on demand, reusing a cached URL or a single shared
 * in-flight fetch. tryOpen launches a coroutine that takes the cache or runs resolveUrl inside
 * withLoading, checks canOpen again, then calls onOpen or onUnavailable. prefetch fills the same
 * cache in the background. The opening flag blocks further opens until clearOpening or cancelAll
 * resets it.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class RewardedAdLoader3(
    private val scope: CoroutineScope,
    private val fetch: suspend () -> String?,
    private val canOpen: () -> Boolean,
    private val onOpen: (String) -> Unit,
    private val onUnavailable: () -> Unit,
    private val withLoading: suspend (suspend () -> String?) -> String? = { it() },
    private val log: (String) -> Unit = {}
) {
    private var cachedUrl: String? = null
    private var pendingRequest: Deferred<String?>? = null
    private var prefetchJob: Job? = null
    private var openJob: Job? = null
    private var opening = false

    // Cancels both jobs and the shared request, then drops the request so the next resolve starts
    // a new fetch; cachedUrl is kept.
    fun cancelAll() {
        openJob?.cancel()
        prefetchJob?.cancel()
        pendingRequest?.cancel()
        pendingRequest = null
        opening = false
    }

    fun clearOpening() {
        opening = false
    }

    fun tryOpen() {
        val activeOpenJob = openJob
        // Ignores repeat taps while an earlier open is still resolving, and after that while an
        // opened ad has not been cleared.
        if (activeOpenJob != null && activeOpenJob.isActive) return
        if (opening) return
        if (!canOpen()) return

        openJob = scope.launch {
            try {
                val url = cachedUrl?.also {
                    log("cache_hit")
                } ?: withLoading {
                    resolveUrl()
                }
                // The fetch can take up to 8 seconds, so canOpen is checked again; if it now
                // fails, neither callback runs.
                if (!canOpen()) return@launch
                if (url != null) {
                    opening = true
                    onOpen(url)
                } else onUnavailable()
            } catch (error: CancellationException) {
                // Rethrown so that cancellation is not reported as unavailable.
                throw error
            } catch (_: Exception) {
                opening = false
                if (canOpen()) onUnavailable()
            }
        }
    }

    fun prefetch() {
        // Skips the prefetch when a URL is already cached or a fetch is running, whether it came
        // from a prefetch or from tryOpen.
        if (cachedUrl != null) return
        val activePrefetchJob = prefetchJob
        if (activePrefetchJob != null && activePrefetchJob.isActive) return
        val activeRequest = pendingRequest
        if (activeRequest != null && activeRequest.isActive) return
        prefetchJob = scope.launch { resolveUrl() }
    }

    // Shares one in-flight request between callers and caches the first valid URL.
    private suspend fun resolveUrl(): String? {
        cachedUrl?.let { return it }
        // A caller joins any existing pendingRequest instead of fetching again; the async runs in
        // scope, so cancelling one waiting caller does not cancel it.
        val request = pendingRequest ?: scope.async {
            log("request")
            try {
                // The fetch and the sanitizing together get 8000 ms; a timeout gives null, just
                // like a rejected URL.
                val result = withTimeoutOrNull(8_000) { UrlSanitizer.sanitize(fetch()) }
                log(if (result != null) "ready" else "unavailable")
                result
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                log("unavailable")
                null
            }
        }.also {
            pendingRequest = it
        }
        return try {
            // Only a caller whose request is still current stores the result, so a request dropped
            // by cancelAll is never cached; null is not cached, so a later call retries.
            request.await().also { result ->
                if (pendingRequest === request && result != null) cachedUrl = result
            }
        } finally {
            // The request is cleared only once it has finished, so a failure can be retried; if
            // this caller was cancelled mid-wait, the request stays shared.
            if (pendingRequest === request && request.isCompleted) pendingRequest = null
        }
    }
}
