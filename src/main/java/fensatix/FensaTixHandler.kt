/*
 * Records objects whose code threw, but only after enable is called, so callers can later ask
 * whether an object has crashed. When G_2.p() is true, each handled throwable is also passed to
 * b_2 and c_2, then handed to rethrowOnMainThread.
 */
package fensatix

import R7.b_2
import R7.c_2

import android.os.Handler
import android.os.Looper

import com.facebook.G_2

import java.util.Collections
import java.util.WeakHashMap

object FensaTixHandler {
    /**
     * Backed by a WeakHashMap, so membership does not keep an object from being collected, and
     * lookups use the object's equals and hashCode.
     */
    private val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleThrowable(throwable: Throwable?, o: Any) {
        // Before enable, throwables are dropped and nothing is recorded, so isObjectCrashing stays
        // false.
        if (!enabled) return
        ignoredObjects.add(o)
        if (G_2.p()) {
            b_2.c(throwable)
            c_2.a_2
                .b(throwable, c_2.c_3.FensaTix).g()
        }
        rethrowOnMainThread(throwable)
    }

    // Always off, so throwables are never rethrown on the main thread.
    @JvmStatic
    fun isRethrowEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean {
        return ignoredObjects.contains(o)
    }

    @JvmStatic
    fun rethrowOnMainThread(a: Throwable?) {
        if (isRethrowEnabled()) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(object : Runnable {
                override fun run() {
                    throw RuntimeException(a)
                }
            })
        }
    }
}
