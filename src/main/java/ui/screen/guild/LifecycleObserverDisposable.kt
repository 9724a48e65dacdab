/*
 * Ends a lifecycle observer's registration when a Compose DisposableEffect is disposed, by
 * removing the observer from its owner's lifecycle.
 */
package ui.screen.guild

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
