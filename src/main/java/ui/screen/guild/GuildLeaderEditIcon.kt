/*
 * Shows the top-bar edit icon, tinted white before the page scrolls and given a null tint once it
 * has.
 */
package ui.screen.guild

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

@Composable
fun GuildLeaderEditIcon(
    onClick: () -> Unit,
    scrolled: Boolean
) {
    CustomTopBarIcon(
        iconRes = R.drawable.icon_edit,
        onClick = onClick,
        tint = if (scrolled) null else Color.White
    )
}
