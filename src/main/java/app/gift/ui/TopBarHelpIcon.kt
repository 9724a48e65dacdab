/*
 * Wraps a help icon for the top bar in a class, so the click handler is fixed at construction and
 * invoking the instance draws it.
 */
package app.gift.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

internal class TopBarHelpIcon(
    private val onClick: () -> Unit,
) {
    /** 顶栏帮助图标（白色） */
    @Composable
    operator fun invoke() {
        // The icon is always tinted white; the stored click handler is passed through unchanged.
        CustomTopBarIcon(
            iconRes = R.drawable.ic_help_outline,
            tint = Color.White,
            onClick = onClick,
        )
    }
}
