/*
 * Shows the save icon only when showIcon is true, passing onClick and enabled straight to
 * CustomTopBarIcon.
 */
package ui.screen.user

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

@Composable
internal fun SaveTopBarIconContent(
    showIcon: Boolean,
    onClick: () -> Unit,
    enabled: Boolean
) {
    if (showIcon) {
        CustomTopBarIcon(
            iconRes = R.drawable.icon_save,
            onClick = onClick,
            enabled = enabled
        )
    }
}
