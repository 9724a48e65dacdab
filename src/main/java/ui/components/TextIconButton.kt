/*
 * Renders a pill-shaped Material 3 button with a label and a 20dp icon, placed according to the
 * IconPosition argument. Null colour arguments fall back to fixed defaults. The position picks
 * both the Row arrangement and the order of icon, text and spacer. A private preview shows the
 * default layout inside BiuTheme.
 */
package ui.components

import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.IconPosition

@Composable
fun TextIconButton(
    text: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    position: IconPosition = IconPosition.CONTAINER_LEFT,
    containerColor: Color? = null,
    contentColor: Color? = null,
    iconColor: Color? = null,
    enabled: Boolean = true
) {
    // Without a containerColor the background is black at 60% alpha, and the text defaults to
    // white.
    val bgColor =  containerColor ?: Color.Black.copy(0.6f)
    val textColor = contentColor ?: Color.White
    // Color.Unspecified makes Icon draw the painter's own colours with no tint.
    val iconTint = iconColor ?: Color.Unspecified

    // Container positions spread three children across the Row so the icon sits at one edge. Text
    // positions keep the icon and the text together at the start.
    val arrangement =
        if (position == IconPosition.CONTAINER_LEFT || position == IconPosition.CONTAINER_RIGHT)
            Arrangement.SpaceBetween
        else
            Arrangement.Start

    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = bgColor,
        contentColor = textColor,
    )
    // RoundedCornerShape(50) is a percentage, so the corners are half the button height and the
    // button becomes a pill.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = buttonColors
    ) {
        // fillMaxWidth is what lets SpaceBetween push the children to the edges. Without it the
        // Row wraps its content, and the container positions look like the text ones.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (position) {
                // The trailing 20dp spacer matches the 20dp icon. SpaceBetween then leaves equal
                // gaps on both sides of the text, so the text stays centred.
                IconPosition.CONTAINER_LEFT -> {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint
                    )
                    Text(text)
                    Spacer(modifier = Modifier.width(20.dp))
                }

                // Mirror of CONTAINER_LEFT: the leading spacer balances the icon at the right
                // edge.
                IconPosition.CONTAINER_RIGHT -> {
                    Spacer(modifier = Modifier.width(20.dp))
                    Text(text)
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint
                    )
                }

                // With Arrangement.Start, the icon, an 8dp gap and the text pack against the left
                // side.
                IconPosition.TEXT_LEFT -> {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text)
                }

                IconPosition.TEXT_RIGHT -> {
                    Text(text)
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint
                    )
                }
            }
        }
    }
}

/**
 * Relies on the default null colours and CONTAINER_LEFT.
 */
@Preview(showBackground = true)
@Composable
private fun TextIconButtonPreview() {
    BiuTheme {
        TextIconButton(
            text = "Google",
            icon = painterResource(R.drawable.icon_arrow_right),
            onClick = {}
        )
    }
}
