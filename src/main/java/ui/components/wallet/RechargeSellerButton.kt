/*
 * Draws a 44dp-high pill-shaped recharge button with a small discount bubble over its top-right
 * corner. The outer Box fixes the height and stacks two children: the button face, which fills it
 * and handles clicks, and an overlay of the same size, in which the bubble is aligned and then
 * pushed outward. When disabled, the face fades to half alpha and stops taking clicks, but the
 * bubble keeps full opacity.
 */
package ui.components.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

import app.ui.marquee.MarqueeText
import app.ui.resources.SafeStringUtils

import com.dratera.biubiuclubchat.R

/**
 * 金色底与描边、橙色文字的按钮；按钮 padding 左右 24。
 * 折扣气泡（背景图 + 图标 + 跑马灯文字）挂在父容器右上，不限制宽度。
 */
@Composable
fun RechargeSellerButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // This colour is used for both the fill and the 1dp border, so the border blends into the
    // background.
    val goldBorder = Color(255, 215, 42, 255)
    val labelOrange = Color(253, 106, 24, 255)

    // The caller's modifier comes first, so its size and placement apply, and the tag lets UI
    // tests find the whole control.
    Box(modifier = modifier.height(44.dp).testTag("recharge_seller_button")) {
        // Order matters here: alpha wraps the background and border so they fade together.
        // Clickable comes before padding, so the whole pill takes taps. indication = null gives no
        // ripple on press.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(if (enabled) 1f else 0.5f)
                .background(
                    color = goldBorder,
                    shape = RoundedCornerShape(100.dp),
                )
                .border(
                    width = 1.dp,
                    color = goldBorder,
                    shape = RoundedCornerShape(100.dp),
                )
                .clickable(
                    enabled = enabled,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onClick,
                )
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The label is held to one line, so a long translation is clipped and the 44dp height
            // does not grow.
            Text(
                text = SafeStringUtils.safeStringResource(R.string.recharge_seller),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 21.sp,
                ),
                color = labelOrange,
                maxLines = 1,
            )
        }

        // The overlay is drawn after the button face, so the bubble paints on top; it has no click
        // handling of its own.
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // TopEnd plus an offset of x +18dp and y −22dp places the 66×20dp bubble 18dp past the
            // right edge, with its top 22dp above the button. Its bottom is then 2dp above the
            // button's top.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = 18.dp,
                        y = (-22).dp,
                    )
                    .size(
                        width = 66.dp,
                        height = 20.dp,
                    )
                    .testTag("recharge_seller_bubble"),
                contentAlignment = Alignment.TopStart,
            ) {
                // FillBounds stretches the background to exactly 66×20dp, ignoring the image's
                // aspect ratio. It is decorative, so it has no content description.
                Image(
                    painter = painterResource(R.drawable.bg_recharge_seller_bubble),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                // The 12dp icon sits 3dp from the left and 2dp from the top, so it ends at x=15dp,
                // where the text starts.
                Image(
                    painter = painterResource(R.drawable.icon_recharge_seller_discount),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 3.dp, y = 2.dp)
                        .size(12.dp),
                )
                // The text spans x=15dp to 60dp of the 66dp bubble at a fixed 45dp width, so a
                // long string cannot widen the bubble. Font padding is dropped so the 10sp text
                // fits the 15dp height.
                MarqueeText(
                    text = SafeStringUtils.safeStringResource(R.string.recharge_seller_cheaper),
                    modifier = Modifier
                        .offset(x = 15.dp)
                        .width(45.dp)
                        .height(15.dp),
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 15.sp,
                        letterSpacing = TextUnit(0f, TextUnitType.Sp),
                        textAlign = TextAlign.Center,
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                    color = Color.White,
                )
            }
        }
    }
}
