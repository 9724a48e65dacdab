/*
 * Bridges a CredentialManager callback to a suspended coroutine, resuming it at most once. The
 * continuation and release hook share one atomic slot: whichever of onResult, onError, fail or
 * detach takes it first wins, and later calls do nothing. detach runs only the release hook and
 * never resumes the coroutine.
 */
package com.dratera.biubiuclubchat.manager

import androidx.credentials.CredentialManagerCallback
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation

class CredentialResultCallback<T, E : Exception>(
    continuation: Continuation<T>,
    onRelease: () -> Unit
) : CredentialManagerCallback<T, E> {
    private val pending = AtomicReference<PendingCallback<T>?>(PendingCallback(continuation, onRelease))

    private fun complete(result: Result<T>) {
        val callback = pending.getAndSet(null) ?: return
        try {
            callback.onRelease()
        } finally {
            // finally makes the coroutine resume even if onRelease throws.
            callback.continuation.resumeWith(result)
        }
    }

    override fun onResult(result: T) = complete(Result.success(result))
    override fun onError(e: E) = fail(e)
    fun fail(error: Throwable) = complete(Result.failure(error))
    fun detach() {
        pending.getAndSet(null)?.onRelease?.invoke()
    }
    fun isPending(): Boolean = pending.get() != null

    private class PendingCallback<T>(
        val continuation: Continuation<T>,
        val onRelease: () -> Unit
    )
}
