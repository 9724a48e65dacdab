/*
 * Wraps the top-bar save icon in a callable object. Invoking it draws nothing when show is false;
 * otherwise it passes onClick and enabled to the icon.
 */
package ui.screen.user

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

private class SaveIconAction(
    private val show: Boolean,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) {

    @Composable
    operator fun invoke() {
        if (!show) {
            return
        }
        CustomTopBarIcon(
            iconRes = R.drawable.icon_save,
            onClick = onClick,
            enabled = enabled,
        )
    }
}
