/*
 * Removes the given observer from the owner's lifecycle when the enclosing DisposableEffect is
 * disposed.
 */
package ui.screen.agent

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.p_2

class ObserverRemover(
    private val owner: LifecycleOwner,
    private val observer: p_2,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
