/*
 * Draws one full-width clickable settings row: an optional leading icon, the title, an optional
 * grey subtitle pushed to the right, and a trailing arrow that every row shows. The icon comes
 * from icon, or from iconRes when icon is null. The clickable sits before the padding, so the
 * whole padded row is the tap target and calls onClick with a ripple.
 */
package ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R

@Composable
fun SettingItem(
    @DrawableRes icon: Int? = null,
    title: String,
    subtitle: String? = null,
    tint: Color = Color(0xFF666666),
    tintIcon: Boolean = true,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int? = null,
) {
    // Callers also pass the icon as iconRes.
    val icon = icon ?: iconRes
    // Remembered so one interaction source lives across recompositions and the ripple keeps its
    // press state.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource, ripple()) {
                onClick()
            }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon, the 12dp gap is skipped too; tintIcon false passes Color.Unspecified so
        // the drawable keeps its own colours.
        icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (tintIcon) tint else Color.Unspecified
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(
            text = title,
            color = Color(0xFF212121),
            fontSize = 15.sp
        )
        // Takes all leftover width, pushing the subtitle and arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // A null subtitle drops the text and its 8dp end gap.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = Color(0xFF999999),
                fontSize = 14.sp,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        // Shown in every row with a fixed grey that tint does not affect.
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF999999)
        )
    }
}
