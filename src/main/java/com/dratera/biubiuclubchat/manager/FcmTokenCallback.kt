/*
 * Turns a Firebase token Task into a suspended coroutine, resuming it with a non-blank token or
 * failing it with the task's exception.
 */
package com.dratera.biubiuclubchat.manager

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class FcmTokenCallback(
    private val continuation: CancellableContinuation<String>
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // Stops here if the continuation is already cancelled or resumed, so a late callback does
        // nothing.
        if (!continuation.isActive) return
        if (task.isSuccessful && !task.result.isNullOrBlank()) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(task.exception ?: IllegalStateException("empty_fcm_token"))
        }
    }
}
