/*
 * Shows a full-width dialog celebrating a mutual match. Two avatars spring in from the sides, a
 * pink radial glow fades in, two heart-shaped ripples keep expanding, and a pulsing heart badge
 * sits between the avatars. One LaunchedEffect starts five one-shot Animatables in parallel, and
 * one infinite transition drives the heartbeat and both ripples. highlightGlow is shared state: it
 * fades the glow and multiplies the ripple and badge scales, so those stay hidden until its spring
 * starts 400 ms in. The buttons and dismiss requests only call the caller's lambdas, and the two
 * DrawScope helpers build the same heart path with different fills.
 */
package app.discover

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.BiuTheme
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.UserSessionStore
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.RichText
import ui.components.ItemContent
import ui.components.user.AvatarImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 爱心图标 Composable
 */
@Composable
private fun HeartIcon(
    modifier: Modifier = Modifier,
    color: Color = Color.White
) {
    // The heart is drawn relative to the Canvas size, so the modifier must supply a size. The
    // badge passes 20.dp.
    Canvas(
        modifier = modifier
    ) {
        drawHeartOutline(color)
    }
}

/**
 * 互相匹配对话框动画效果。
 *
 * 包括：卡片缩放淡入、两侧头像交错飞入、背景光晕与爱心涟漪、中心爱心跳动。
 * @param targetAvatarUrl 对方头像。
 * @param onSendMessage 点击发消息按钮的回调。
 * @param onContinue 点击继续探索文字的回调。
 * @param onDismiss 对话框请求关闭时的回调。
 */
@Composable
fun MutualMatchDialog(
    targetAvatarUrl: String,
    onSendMessage: () -> Unit,
    onContinue: () -> Unit,
    onDismiss: () -> Unit
) {
    // This is read from the session store on each composition. The current user's avatar ends up
    // on the right side and the other user's avatar on the left.
    val currentUserAvatarUrl = UserSessionStore.avatarUrl
    // The card starts at 80% size and fully transparent. Both values are animated toward 1 by the
    // effect below.
    val animationScale = remember { Animatable(0.8f) }
    val animationAlpha = remember { Animatable(0f) }
    // The avatar offsets are in dp units and are converted to pixels in the offset lambdas. Left
    // starts 100 dp further left and right starts 100 dp further right, and both spring to 0.
    val leftImageOffset = remember { Animatable(-100f) }
    val rightImageOffset = remember { Animatable(100f) }
    // This value goes from 0 to 1 and gates the glow, the ripples and the centre badge. While it
    // is 0, all three are invisible.
    val highlightGlow = remember { Animatable(0f) }
    // One transition feeds the heartbeat and the four ripple values. They all loop for as long as
    // the dialog stays composed.
    val infiniteTransition = rememberInfiniteTransition(label = "heart_beat")
    // The heartbeat goes from 1 to 1.15 in 600 ms and reverses, so one full beat takes 1200 ms.
    val heartScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "heart_beat"
    )
    
    // Keyed on Unit, so this runs once each time the dialog enters composition, and recomposition
    // does not restart it. animateTo suspends until it finishes, so each animation needs its own
    // launch to run in parallel instead of one after another.
    LaunchedEffect(Unit) {
        launch {
            animationAlpha.animateTo(1f, animationSpec = tween(300))
        }
        launch {
            // A damping ratio of 0.5 lets the spring overshoot past 1 before settling, so the card
            // briefly grows beyond full size.
            animationScale.animateTo(1f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f))
        }
        launch {
            leftImageOffset.animateTo(0f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f))
        }
        launch {
            rightImageOffset.animateTo(0f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f))
        }
        launch {
            // This delay holds the glow, the ripples and the badge at zero while the avatars fly
            // in.
            delay(400)
            highlightGlow.animateTo(1f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f))
        }
    }

    // Turning off the platform default width lets the card span the screen width, minus the 24 dp
    // padding on each side.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp)
                .graphicsLayer {
                    // The values are read inside the layer block, so each frame only updates the
                    // layer. Because this modifier comes before clip and background, the scale and
                    // fade apply to the whole rounded card.
                    scaleX = animationScale.value
                    scaleY = animationScale.value
                    alpha = animationAlpha.value
                }
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                // 消费卡片上的点击事件，不显示点击效果
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {},
            contentAlignment = Alignment.Center
        ) {
            // 背景光晕
            Canvas(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // The glow's opacity follows highlightGlow, so the glow fades in together
                        // with the delayed spring.
                        alpha = highlightGlow.value
                    }
            ) {
                // The gradient is centred at 30% of the card height with a radius of 90% of its
                // width. On a 300 px wide card, for example, the radius is 270 px.
                val glowBrush = Brush.radialGradient(
                    colors = listOf(
                        Color(0xFFFF4081).copy(alpha = 0.2f),
                        Color(0xFFFF80AB).copy(alpha = 0.12f),
                        Color(0xFFFFCDD2).copy(alpha = 0.06f),
                        Color.Transparent
                    ),
                    center = Offset(size.width / 2, size.height * 0.3f),
                    radius = size.width * 0.9f
                )
                // The circle uses the same centre and radius as the gradient, so the gradient
                // reaches transparent exactly at the circle's edge.
                drawCircle(
                    brush = glowBrush,
                    radius = size.width * 0.9f,
                    center = Offset(size.width / 2, size.height * 0.3f)
                )
            }
            // Ripple 1 fades from 0.4 to 0 while its scale grows from 0.5 to 3.5, a sevenfold
            // growth. Both values restart every 2000 ms.
            val ripple1Alpha by infiniteTransition.animateFloat(
                initialValue = 0.4f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "ripple1_alpha"
            )
            val ripple1Scale by infiniteTransition.animateFloat(
                initialValue = 0.5f,
                targetValue = 3.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "ripple1_scale"
            )
            // The 700 ms delay is part of the tween, so it repeats on every cycle. Ripple 2
            // therefore runs a 2700 ms cycle, holding its start values for 700 ms each time,
            // against 2000 ms for ripple 1.
            val ripple2Alpha by infiniteTransition.animateFloat(
                initialValue = 0.4f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(2000, 700, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "ripple2_alpha"
            )
            val ripple2Scale by infiniteTransition.animateFloat(
                initialValue = 0.5f,
                targetValue = 3.5f,
                animationSpec = infiniteRepeatable(
                    animation = tween(2000, 700, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "ripple2_scale"
            )
            // 爱心涟漪
            Canvas(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.TopCenter)
                    .offset(y = 100.dp)
                    .graphicsLayer {
                        // The ripple scale is multiplied by highlightGlow, so the ripples stay at
                        // zero size until the glow spring starts. For example, a ripple scale of
                        // 2.0 with a glow of 0.5 draws at 1.0.
                        scaleX = ripple1Scale * highlightGlow.value
                        scaleY = ripple1Scale * highlightGlow.value
                        alpha = ripple1Alpha
                    }
            ) {
                // Both ripples sit at the same fixed spot, 100 dp below the card top. Each draws
                // the gradient heart, filling its 80 dp canvas before scaling.
                drawHeart(Color(0xFFFF4081))
            }
            Canvas(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.TopCenter)
                    .offset(y = 100.dp)
                    .graphicsLayer {
                        scaleX = ripple2Scale * highlightGlow.value
                        scaleY = ripple2Scale * highlightGlow.value
                        alpha = ripple2Alpha
                    }
            ) {
                drawHeart(Color(0xFFFF80AB))
            }
            // The Column is declared after the glow and ripple canvases, so the avatars, texts and
            // buttons draw on top of them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The two 120 dp avatars sit at plus and minus 40 dp, so their centres are 80 dp
                // apart and they overlap by 40 dp. The later child draws on top: the other user's
                // avatar covers the current user's, and the badge covers both.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AvatarImage(
                        modifier = Modifier
                            .size(120.dp)
                            .offset {
                                // This runs at placement time, so the offset animates without
                                // recomposing. At the start, an offset value of 100 places the
                                // avatar 140 dp right of centre, and toInt drops any fraction of a
                                // pixel.
                                IntOffset((40.dp.toPx() + rightImageOffset.value.dp.toPx()).toInt(), 0)
                            }
                            .clip(RoundedCornerShape(50)),
                        url = currentUserAvatarUrl
                    )
                    AvatarImage(
                        modifier = Modifier
                            .size(120.dp)
                            .offset {
                                // This mirrors the right avatar: it starts 140 dp left of centre
                                // and settles at 40 dp left.
                                IntOffset(((-40).dp.toPx() + leftImageOffset.value.dp.toPx()).toInt(), 0)
                            }
                            .clip(RoundedCornerShape(50)),
                        url = targetAvatarUrl
                    )
                    // The badge scale is highlightGlow times heartScale. It is 0 before the glow
                    // starts, then pulses between 1 and 1.15 once the glow has settled at 1.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .scale(highlightGlow.value * heartScale)
                            .background(Color(0xFFFF4081), RoundedCornerShape(50)),
                        contentAlignment = Alignment.Center
                    ) {
                        HeartIcon(
                            modifier = Modifier.size(20.dp),
                            color = Color.White
                        )
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
                // The resource's %1$s placeholder is replaced with the {highlight} token, which
                // the contents map fills with the highlight string in pink. If the resource has no
                // %1$s, replace leaves the text unchanged.
                RichText(
                    text = safeStringResource(R.string.mutual_match_text).replace("%1\$s", "{highlight}"),
                    contents = mapOf(
                        "highlight" to ItemContent.TextContent(
                            safeStringResource(R.string.mutual_match_highlight),
                            Color(0xFFFF4081)
                        )
                    ),
                    fontSize = 18.sp,
                    color = Color(0xFF333333),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = safeStringResource(R.string.mutual_match_subtitle),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(32.dp))
                // The button only forwards the click to onSendMessage.
                CustomButton(
                    text = safeStringResource(R.string.send_message),
                    onClick = onSendMessage,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.LARGE,
                    backgroundGradient = Brush.horizontalGradient(
                        listOf(Color(0xFFFF8A80), Color(0xFFFF4081))
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The text is clickable with no ripple indication and only calls onContinue.
                Text(
                    text = safeStringResource(R.string.continue_explore),
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onContinue
                        )
                )
            }
        }
    }
}

@Preview
@Composable
private fun MutualMatchDialogPreview() {
    // The preview wraps the dialog in the app theme with no-op callbacks.
    BiuTheme {
        MutualMatchDialog(
            targetAvatarUrl = "",
            onSendMessage = {},
            onContinue = {},
            onDismiss = {}
        )
    }
}
/**
 * 绘制爱心图形
 */
private fun DrawScope.drawHeart(color: Color) {
    // The path is scaled to the canvas. It starts at a notch at 25% height, curves down the left
    // side to a bottom point at full height, then mirrors back up the right side.
    val width = size.width
    val height = size.height
    
    val path = Path().apply {
        // 爱心路径点
        val centerX = width / 2
        val topY = height * 0.25f
        val bottomY = height
        
        // 左半部分
        moveTo(centerX, topY)
        // 左上弧线
        cubicTo(
            width * 0.15f, height * 0.0f,
            width * 0.0f, height * 0.35f,
            width * 0.0f, height * 0.5f
        )
        // 左下弧线
        cubicTo(
            width * 0.0f, height * 0.7f,
            width * 0.25f, height * 0.85f,
            centerX, bottomY
        )
        
        // 右半部分（对称）
        cubicTo(
            width * 0.75f, height * 0.85f,
            width, height * 0.7f,
            width, height * 0.5f
        )
        // This last curve mirrors the first one and returns to the starting notch. close() then
        // seals the path so it can be filled.
        cubicTo(
            width, height * 0.35f,
            width * 0.85f, height * 0.0f,
            centerX, topY
        )
        // The gradient below is centred in the canvas with a radius of half the width. It fades
        // from full colour to 10% alpha at the side edges, and the corners beyond the radius keep
        // the last colour.
        close()
    }
    
    // 绘制渐变爱心
    drawPath(
        path = path,
        brush = Brush.radialGradient(
            colors = listOf(
                color,
                color.copy(alpha = 0.5f),
                color.copy(alpha = 0.1f)
            ),
            center = Offset(width / 2, height / 2),
            radius = width / 2
        )
    )
}

/**
 * 绘制纯色填充的爱心
 */
private fun DrawScope.drawHeartOutline(color: Color) {
    // This builds the same heart path as drawHeart, but fills it with one solid colour instead of
    // a gradient.
    val width = size.width
    val height = size.height
    
    val path = Path().apply {
        val centerX = width / 2
        val topY = height * 0.25f
        val bottomY = height
        
        moveTo(centerX, topY)
        cubicTo(
            width * 0.15f, height * 0.0f,
            width * 0.0f, height * 0.35f,
            width * 0.0f, height * 0.5f
        )
        cubicTo(
            width * 0.0f, height * 0.7f,
            width * 0.25f, height * 0.85f,
            centerX, bottomY
        )
        cubicTo(
            width * 0.75f, height * 0.85f,
            width, height * 0.7f,
            width, height * 0.5f
        )
        cubicTo(
            width, height * 0.35f,
            width * 0.85f, height * 0.0f,
            centerX, topY
        )
        close()
    }
    
    drawPath(
        path = path,
        color = color
    )
}
