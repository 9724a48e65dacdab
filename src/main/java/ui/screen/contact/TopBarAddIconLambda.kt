/*
 * Draws the top bar's add icon from its drawable resource and forwards taps to the stored click
 * callback.
 */
package ui.screen.contact

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

internal class TopBarAddIconLambda(
    val `onClick$1`: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        CustomTopBarIcon(
            R.drawable.icon_add,
            onClick = `onClick$1`,
        )
    }
}
