/*
 * Wraps a plain callback as the DisposableEffectResult that Compose invokes on disposal.
 */
package ui.screen.room

import androidx.compose.runtime.DisposableEffectResult

class OnDisposeResult(
    private val onDispose: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onDispose()
    }
}
