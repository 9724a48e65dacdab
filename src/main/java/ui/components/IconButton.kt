/*
 * Draws a 28dp rounded square filled with the tint at 10% alpha and centers a 24dp icon in the
 * same tint. A tap calls onClick and shows a bounded ripple. A preview renders the button with a
 * search drawable.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import app.ui.theme.custom

/**
 * icon is a drawable resource id passed to painterResource. text is used only as the icon's
 * content description, so null leaves the icon without one.
 */
@Composable
fun RoundIconButton(modifier: Modifier = Modifier, icon: Int, text: String? = null, tint: Color = MaterialTheme.colorScheme.custom.iconTint, onClick: () -> Unit = {}) {
    // The ripple radius of 14dp is half of the 28dp box, so the ripple covers the square.
    Box(
        modifier =
            modifier
                .size(28.dp)
                .background(tint.copy(alpha = 0.1f), shape = RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, radius = 14.dp),
                    onClick = { onClick() },
                ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription = text, modifier = Modifier.size(24.dp), tint = tint)
    }
}

@Preview
@Composable
private fun RoundIconButtonPreview() {
    RoundIconButton(icon = R.drawable.icon_search, text = "搜索")
}
