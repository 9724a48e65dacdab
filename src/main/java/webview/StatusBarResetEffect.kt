/*
 * Serves as the dispose result of the status bar effect, calling enableEdgeToEdge with defaults on
 * the activity when present.
 */
package webview

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.DisposableEffectResult

// Restores the default system bar styles when the screen leaves composition
class StatusBarResetEffect(
    private val activity: ComponentActivity?
) : DisposableEffectResult {
    override fun dispose() {
        activity?.enableEdgeToEdge()
    }
}
