/*
 * Turns a callback-style credential request into a suspending call. The request lambda gets a
 * callback bound to the continuation, and cancelling the coroutine detaches that callback before
 * running the cancel action.
 */
package com.dratera.biubiuclubchat.manager

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits asynchronous CredentialManager results in a lifecycle-safe way.
 */
internal suspend fun <T, E : Exception> awaitCredentialRequest(
    cancel: () -> Unit,
    onDismiss: () -> Unit = {},
    request: (CredentialResultCallback<T, E>) -> Unit
): T = suspendCancellableCoroutine { continuation ->
    val callback = CredentialResultCallback<T, E>(continuation, onDismiss)
    continuation.invokeOnCancellation {
        try {
            callback.detach()
        } finally {
            // finally makes cancel run even when detach throws.
            cancel()
        }
    }
    // The request starts only while the callback reports pending, and a synchronous throw from
    // request is passed to the callback as a failure.
    if (callback.isPending()) {
        try {
            request(callback)
        } catch (exception: Exception) {
            callback.fail(exception)
        }
    }
}
