/*
 * Stacks a fixed-width banner image behind content supplied by the caller, with an optional
 * gradient panel and edge image at the foot. Box draws its children in declaration order: the
 * banner, then the gradient, then the bottom image, then the content, so the content is always on
 * top. The box takes the height of its tallest child. Because the banner is always 288.dp tall,
 * the bottom-aligned layers sit against the banner or against taller content, whichever is
 * greater.
 */
package ui.components.guild

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dratera.biubiuclubchat.R

/**
 * 公会「人数」榜顶部横幅：[bg_member_rank_header]，宽 373.dp，按宽度铺满。
 * showBottomOverlay 为真时，底部再叠 200.dp 的竖向渐变与底边图。
 */
@Composable
fun MemberRankHeaderBackground(
    modifier: Modifier = Modifier,
    showBottomOverlay: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    // Size modifiers earlier in the chain take precedence, so a width the caller has already set
    // constrains this 373.dp.
    Box(
        modifier = modifier.width(373.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillWidth scales the image to the box width, but its height stays fixed at 288.dp
        // whatever the image's own ratio.
        Image(
            painter = painterResource(R.mipmap.bg_member_rank_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(288.dp)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )
        // Padding comes before background, so the gradient fills only 345x160.dp, and its lower
        // edge stops 40.dp above the bottom of the box.
        if (showBottomOverlay) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .align(Alignment.BottomCenter)
                    .padding(start = 14.dp, end = 14.dp, bottom = 40.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xFFFFE0AB),
                                Color(0xFFFFFDF7),
                            ),
                        ),
                    ),
            )
        }
        // This image is drawn after the gradient. Its 43.dp height overlaps the lower 3.dp of the
        // gradient and covers the 40.dp gap below it.
        if (showBottomOverlay) {
            Image(
                painter = painterResource(R.mipmap.bg_member_rank_header_bottom),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(43.dp)
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillWidth,
            )
        }
        // Content is drawn last, inside BoxScope, so it can use align. Otherwise it defaults to
        // TopStart.
        content()
    }
}

/**
 * With empty content, the box height in the preview equals the 288.dp banner, so both overlays end
 * at the banner's bottom edge.
 */
@Preview
@Composable
private fun MemberRankHeaderBackgroundPreview() {
    MemberRankHeaderBackground(showBottomOverlay = true) {
    }
}
