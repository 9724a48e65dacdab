/*
 * Draws the noble screen's top bar. A full-width Box centres a "VIP" title drawn with a gold
 * linear-gradient brush. It pins a 50dp tap target at each edge, each holding a 24dp image.
 * Tapping the start box calls onLeading and tapping the end box calls onTrailing. The header holds
 * no state; the callers decide what each tap does.
 */
package app.noble

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage

@Composable
internal fun NobleScreenHeader(
    onLeading: () -> Unit,
    onTrailing: () -> Unit,
) {
    // Filling the width makes CenterStart and CenterEnd resolve to the parent's edges, not to the
    // title's bounds.
    val fillModifier = Modifier.fillMaxWidth()
    // contentAlignment centres the title. The side boxes override it with their own align
    // modifiers, so the title stays centred whatever the icons are.
    Box(modifier = fillModifier, contentAlignment = Alignment.Center) {
        // 左：返回按钮
        Box(
            modifier = Modifier.align(Alignment.CenterStart).size(50.dp).clickable { onLeading() },
            contentAlignment = Alignment.Center
        ) {
            // The 24dp icon sits centred in a 50dp clickable box, so the touch area extends (50 -
            // 24) / 2 = 13dp past the image on every side.
            NormalImage(
                modifier = Modifier.size(24.dp),
                resId = R.mipmap.ic_noble_back,
                contentScale = ContentScale.Fit
            )
        }
        // VIP 渐变文字
        Text(
            text = "VIP",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            style = TextStyle(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFFF6CF),
                        Color(0xFFFFE260),
                        Color(0xFFC78111)
                    )
                )
            )
        )
        // 右：帮助按钮
        Box(
            modifier = Modifier.align(Alignment.CenterEnd).size(50.dp).clickable { onTrailing() },
            contentAlignment = Alignment.Center
        ) {
            // Uses the same 50dp box and 24dp icon layout as the start button, so the two tap
            // areas mirror each other around the title.
            NormalImage(
                modifier = Modifier.size(24.dp),
                resId = R.mipmap.ic_noble_help,
                contentScale = ContentScale.Fit
            )
        }
    }
}
