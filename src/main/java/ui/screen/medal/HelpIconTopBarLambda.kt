/*
 * Renders a white help-outline icon in the top bar through CustomTopBarIcon and forwards each tap
 * to the onClick given at construction.
 */
package ui.screen.medal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

/** Help icon in the medal screen's top bar. */
internal class HelpIconTopBarLambda(private val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        CustomTopBarIcon(
            icon = R.drawable.ic_help_outline,
            tint = Color.White,
            onClick = onClick
        )

    }

}
