/*
 * Runs a callback on the main thread: directly if already there, otherwise posted through a lazily
 * created main-looper handler.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.os.Handler
import android.os.Looper

internal object MainThreadRunner {
    private val handler by lazy { createMainHandler() }

    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post(action)
        }
    }

    private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())
}
