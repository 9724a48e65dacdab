/*
 * Fetches the Firebase messaging token and caches it in PushTokenStore, retrying failed fetches.
 * start() runs its setup once: it ensures the notification channel, starts a refresh and adds a
 * process-lifecycle observer. That observer refreshes when the app comes to the foreground and the
 * last attempt was more than 30 s ago. refreshToken() lets only one retry loop run at a time. Each
 * try awaits the token through FcmTokenCallback and hands it to acceptToken.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.push.FcmNotifier
import app.push.FcmPayload
import app.push.PushTokenStore
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@Singleton
class PushTokenManager @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val store: PushTokenStore,
    @param:ApplicationIoScope private val scope: CoroutineScope
) {
    private val started = AtomicBoolean(false)
    private val refreshing = AtomicBoolean(false)
    /**
     * Holds the elapsedRealtime of the latest fetch, or 0 before any fetch. The retry loop writes
     * it and the observer reads it on the main thread.
     */
    @Volatile private var lastAttempt = 0L

    fun start() {
        if (!started.compareAndSet(false, true)) return
        scope.launch { FcmNotifier(context).ensureChannel() }
        refreshToken("startup")
        // Adds the observer on the main thread, which lifecycle observers need; immediate runs it
        // at once if already there.
        scope.launch(Dispatchers.Main.immediate) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // With the last attempt at 100000 ms, a foreground event at 125000 is skipped
                    // (25000) and one at 140000 refreshes.
                    if (SystemClock.elapsedRealtime() - lastAttempt > 30_000L) {
                        refreshToken("foreground")
                    }
                }
            })
        }
    }

    fun refreshToken(reason: String) {
        // A call made while a loop is running is dropped, not queued.
        if (!refreshing.compareAndSet(false, true)) return
        scope.launch {
            try {
                // First attempt runs immediately, the retries wait 5 s and 30 s
                for ((attempt, delayMillis) in longArrayOf(0L, 5_000L, 30_000L).withIndex()) {
                    if (delayMillis > 0) delay(delayMillis)
                    // Set before every try, retries included, so the foreground window counts from
                    // the latest one.
                    lastAttempt = SystemClock.elapsedRealtime()
                    try {
                        acceptToken(awaitFcmToken())
                        return@launch
                    } catch (e: CancellationException) {
                        // Rethrown so that scope cancellation stops the loop instead of being
                        // logged and retried.
                        throw e
                    } catch (e: Exception) {
                        Timber.tag("FcmPush").w(
                            "stage=token_failed reason=%s attempt=%d error=%s retry=%s",
                            reason,
                            attempt + 1,
                            e.javaClass.simpleName,
                            attempt < 2
                        )
                    }
                }
            } finally {
                // Runs on success, after the third failure or on cancellation, so a later call can
                // start a new loop.
                refreshing.set(false)
            }
        }
    }

    /**
     * Suspends until FcmTokenCallback resumes the continuation; nothing removes the listener if
     * the coroutine is cancelled.
     */
    private suspend fun awaitFcmToken(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCallback(continuation))
    }

    fun acceptToken(token: String) {
        // Blank tokens are ignored, and the log records only a fingerprint of the token.
        if (token.isBlank()) return
        store.saveToken(token)
        Timber.tag("FcmPush").i("stage=token_cached digest=%s upload=next_authenticated_request", FcmPayload.fingerprint(token))
    }
}
