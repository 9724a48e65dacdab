/*
 * Draws a fixed-size, tappable red-packet tile for a gift grid, with an icon above a one-line
 * white label. The icon turns grayscale when the tile is disabled. The preview shows the tile
 * through the shared grid lambda in RedPacketLambdas, which calls RedPacketItem back, so the two
 * files depend on each other.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.NormalImage
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

@Composable
fun RedPacketItem(
    onClick: () -> Unit,
    isSelected: Boolean = false,
    isDisabled: Boolean = false,
) {
    // The tile height is fixed, so the icon area gets whatever height is left after the 14 dp top
    // spacer, the 4 dp gap and the label; changing itemHeight resizes the icon, not the text.
    val itemWidth = 89.dp
    val itemHeight = 114.dp

    // The clip comes before clickable, so the press indication drawn by clickable stays inside the
    // 6 dp rounded corners.
    Box(
        modifier = Modifier
            .width(itemWidth)
            .height(itemHeight)
            .clip(shape = RoundedCornerShape(6.dp))
            .background(Color.Transparent)
            .clickable(onClick = onClick), contentAlignment = Alignment.TopStart
    ) {


        // 道具主体
        Column(
            modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 图标
            Spacer(modifier = Modifier.height(14.dp))
            // Weight 1f in the column lets this box take the remaining vertical space, with its
            // width limited to 70% of the tile.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // fillMaxHeight with ContentScale.Fit scales the image to the box height while
                // keeping its aspect ratio; isDisabled only greys the icon and does not remove the
                // click handler.
                NormalImage(
                    modifier = Modifier.fillMaxHeight(),
                    model = R.mipmap.icon_red_packet,
                    contentDescription = safeStringResource(R.string.cd_red_packet),
                    contentScale = ContentScale.Fit,
                    grayscale = isDisabled,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))

            // A single line keeps the label height constant, so the weighted icon area above it
            // does not shrink for longer text.
            MarqueeText(
                text = safeStringResource(R.string.gift_red_packet),
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Preview
@Composable
fun RedPacketItemPreview() {
    // The preview shows the tile inside the same four-column grid defined in RedPacketLambdas.
    BiuTheme(content = RedPacketLambdas.gridContent)
}
