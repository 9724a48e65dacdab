/*
 * Composable top-bar slot that draws the save icon only when showSave is true, passing onSave and
 * enabled through; otherwise it emits nothing.
 */
package ui.screen.user

import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

private class SaveIconBarLambda(
    private val showSave: Boolean,
    private val onSave: () -> Unit,
    private val enabled: Boolean
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        if (showSave) {
            CustomTopBarIcon(
                icon = R.drawable.icon_save,
                onClick = onSave,
                enabled = enabled
            )
        }
    }
}
