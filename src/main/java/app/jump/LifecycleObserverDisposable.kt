/*
 * Removes a lifecycle observer and cancels any job left in the shared JobHolder when the owning
 * DisposableEffect leaves composition or its keys change.
 */
package app.jump

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val holder: JobHolder
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        holder.job?.cancel()
    }
}
