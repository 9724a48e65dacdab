/*
 * Shows a gift banner: the sender's avatar, name, a fixed tip line and the gift picture on a
 * stretched background, followed by an italic gradient "x count" label. BannerWithAnimation wraps
 * GiftBannerItem and slides and fades it in when it first enters composition. Its position and
 * opacity live in two Animatables that are read only inside a graphics layer. GiftBannerItem
 * pulses the count label each time count changes.
 */
package ui.components.gift

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.launch
import ui.components.NormalImage
import app.ui.marquee.MarqueeText
import ui.components.user.AvatarImage
import app.ui.resources.safeStringResource

@Composable
fun BannerWithAnimation(
    isVisible: Boolean,
    avatarUrl: String,
    nickname: String,
    staticImg: String,//静态图片
    count: Int
) {
    // 独立动画
    val offsetX = remember { Animatable(-200f) }
    // Both Animatables are remembered without keys, so they keep their values across
    // recompositions. translationX starts 200 pixels left of its resting place, and alpha starts
    // fully transparent.
    val alphaAnim = remember { Animatable(0f) }

    // 进入动画
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the banner enters composition, so later changes
        // to the arguments do not replay it. The two launches run in parallel: the fade-in ends at
        // 200 ms, while the slide runs on to 250 ms.
        launch { offsetX.animateTo(0f, animationSpec = tween(250, easing = LinearEasing)) }
        launch { alphaAnim.animateTo(1f, tween(200, easing = LinearEasing)) }
    }

    // 移除动画
    LaunchedEffect(isVisible) {
        if (isVisible) {
            alphaAnim.animateTo(0f, tween(150, easing = LinearEasing))
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .graphicsLayer {
                // The state is read inside the graphicsLayer block, so each animation frame
                // updates only the layer and does not recompose the banner content.
                translationX = offsetX.value
                alpha = alphaAnim.value
            }
    ) {
        GiftBannerItem(avatarUrl, nickname, staticImg, count)
    }

}

@Composable
fun GiftBannerItem(
    avatarUrl: String,
    nickname: String,
    staticImg: String,//送出的礼物静态图
    count: Int
) {

    val gradient = Brush.verticalGradient(
        colors = listOf(
            Color(0xFFFFC86E),
            Color(0xFFFFF4C9),
            Color(0xFFFFFDF6)
        )
    )
    // 数字弹跳动画
    val pulse = remember { Animatable(1f) }
    // Keyed on count, this runs on first composition and again for every new count. If the count
    // changes during a pulse, for example from 5 to 6 mid-bounce, the old coroutine is cancelled
    // and the new pulse starts from the current scale.
    LaunchedEffect(count) {
        pulse.animateTo(1.3f, animationSpec = tween(100, easing = LinearEasing))
        // A damping ratio of 0.5 is underdamped, so the scale springs back past 1 and settles
        // after a few small bounces.
        pulse.animateTo(1f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This is a fixed 184 by 44 dp slot, and the background image is stretched to fill it with
        // FillBounds.
        Box(
            modifier = Modifier.width(184.dp).height(44.dp)
        ) {
            //横幅背景
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                resId = R.mipmap.img_gift_batter,
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //头像
                AvatarImage(
                    modifier = Modifier.size(38.dp),
                    url = avatarUrl
                )
                Spacer(Modifier.width(4.dp))
                // The weight lets the text column take what is left after the unweighted children
                // are measured. Taking 6 dp of padding, the 38 dp avatar and the 4 dp spacer from
                // 184 dp leaves 136 dp, which is shared with the gift image, less the column's own
                // 8 dp end padding.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    //用户昵称
                    MarqueeText(
                        text = nickname,
                        color = Color(0xFFFFF8A7),
                        fontSize = 14.sp,
                        lineHeight = 14.sp
                    )
                    // Limited to one line with an ellipsis, so a long tip string is cut off rather
                    // than wrapping onto a second line inside the fixed-height slot.
                    Text(
                        text = safeStringResource(R.string.gift_send_tip),
                        color = Color.White,
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                //礼物静态图片
                NormalImage(
                    modifier = Modifier
                        .height(42.dp)
                        .padding(end = 14.dp),
                    url = staticImg,
                    contentScale = ContentScale.FillHeight
                )
            }
        }
        // 右侧礼物数量
        Row(
            modifier = Modifier.graphicsLayer {
                // Scaling in the graphics layer does not change the measured size, so the label
                // grows around its centre without moving the banner beside it.
                scaleX = pulse.value
                scaleY = pulse.value
            },
            verticalAlignment = Alignment.Top
        ) {
            // alignByBaseline overrides the row's Top alignment, so the 20 sp "x" and the 28 sp
            // number sit on one baseline. Both use the same vertical gradient brush and a shadow
            // whose 0x80 alpha gives about half opacity.
            Text(
                text = "x",
                modifier = Modifier.alignByBaseline(),
                style = TextStyle(
                    brush = gradient,              // 使用渐变画笔
                    fontSize = 20.sp,
                    shadow = Shadow(
                        color = Color(0x807C0027),   // 阴影颜色
                        offset = Offset(1f, 1f),    // 阴影偏移
                        blurRadius = 0.2f               // 阴影模糊半径
                    ),
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic,
                )
            )
            Text(
                text = "$count",
                modifier = Modifier.alignByBaseline(),
                style = TextStyle(
                    brush = gradient,              // 使用渐变画笔
                    fontSize = 28.sp,
                    shadow = Shadow(
                        color = Color(0x807C0027),   // 阴影颜色
                        offset = Offset(1f, 1f),    // 阴影偏移
                        blurRadius = 0.2f               // 阴影模糊半径
                    ),
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Italic,
                )
            )
        }
    }


}

@Preview
@Composable
private fun GiftBannerItemPreview() {
    // Renders the item with a sample name, empty image urls and a two-digit count.
    GiftBannerItem("", "测试用户", "", 66)
}
