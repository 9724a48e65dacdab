/*
 * Draws the top bar's record icon and forwards each tap to the onClick callback it was constructed
 * with.
 */
package ui.screen.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

internal class SellerTopBarIcon(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        CustomTopBarIcon(
            iconRes = R.drawable.icon_record,
            onClick = onClick
        )
    }
}
