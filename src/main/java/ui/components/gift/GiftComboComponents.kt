/*
 * Draws the gift combo overlay: a teal speech-bubble balance label above a round button whose ring
 * fills clockwise as progress grows. GiftComboOverlay parses the balance text to an Int and
 * animates progress, then hands both to ComboBalanceComponent and ComboButtonComponent. The
 * balance bubble takes its outline from buildComboBubbleShape, which is a rounded body with a
 * down-pointing arrow. Inside the button, one MutableInteractionSource is shared by the tap or
 * press-and-hold handling and by the press-scale animation, and taps or repeats call the caller's
 * onClick.
 */
package ui.components.gift

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

// 金币余额组件
@Composable
fun ComboBalanceComponent(
    balance: Int,
    modifier: Modifier = Modifier
) {
    // Counts from the shown value to the new balance over 300 ms, so a drop from 500 to 450 passes
    // through the integers in between instead of jumping.
    val animatedBalance by animateIntAsState(
        targetValue = balance,
        animationSpec = tween(durationMillis = 300),
        label = "balance_animation"
    )

    val density = LocalDensity.current
    // Keyed on density because the arrow and corner sizes are converted from dp to px inside the
    // shape; the GenericShape lambda builds the path again for each layout size.
    val shape = remember(density) {
        GenericShape { size, _ ->
            buildComboBubbleShape(density, size)
        }
    }

    // The second bottom padding of 6 dp equals the arrow height in buildComboBubbleShape, which
    // keeps the coin and text on the rounded body and off the arrow.
    Box(
        modifier = modifier
            .background(Color(0xFF68D7C6), shape)
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .padding(bottom = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(id = R.mipmap.wallet_icon_coin),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified // 保持原图颜色
            )
            // Receives the animated value, so every intermediate frame is formatted as well.
            Text(
                text = formatWithGrouping(animatedBalance),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 15.sp
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ComboBalancePreview() {
    ComboBalanceComponent(balance = 12345)
}

// 连击按钮组件
@Composable
fun ComboButtonComponent(
    progress: Float, // 0f..1f
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // 按压缩放动画效果处理逻辑
    val source = remember { MutableInteractionSource() }
    // Press and release are emitted on this scope because the gesture block below runs in a
    // restricted suspension scope that cannot call emit or delay directly.
    val scope = rememberCoroutineScope()
    // The gesture block below starts once, so it reads the latest callback through this state.
    val currentOnClick by rememberUpdatedState(onClick)
    val pressed by source.collectIsPressedAsState()
    // A Press emitted to source, whether from clickable or from the manual gesture handler, keeps
    // pressed true until its Release and shrinks the whole button to 92% over 100 ms.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "combo_btn_scale"
    )

    Box(
        modifier = modifier
            .size(108.dp)
            .graphicsLayer {
                // Scaling in a graphics layer changes only the drawing, so the 108 dp layout slot
                // stays the same and neighbours do not move.
                scaleX = scale
                scaleY = scale
            },
        contentAlignment = Alignment.Center
    ) {
        // 背景发光
        Image(
            painter = painterResource(id = R.mipmap.ic_combo_glow),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // 进度条 - 背景
        Image(
            painter = painterResource(id = R.mipmap.ic_combo_progress_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // 进度填充，使用 drawContent 与 clipPath 进行扇形裁剪
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    // Progress is expected in 0..1, where 0.25 gives a 90° slice and 1 gives a
                    // full circle; values outside that range are not clamped here.
                    val sweep = progress * 360f
                    // The wedge starts at the centre and runs out to the bounding circle at -45°,
                    // which is upper right because angles grow clockwise from the positive x axis.
                    // It then follows the arc for sweep degrees and closes back to the centre.
                    // With progress 0.5 the slice covers -45° to 135°.
                    val path = Path().apply {
                        moveTo(size.width / 2f, size.height / 2f)
                        arcTo(
                            rect = Rect(0f, 0f, size.width, size.height),
                            startAngleDegrees = -45f,
                            sweepAngleDegrees = sweep,
                            forceMoveTo = false
                        )
                        close()
                    }
                    // Only the pixels of the fill image inside the wedge are drawn, and the
                    // progress background shows everywhere else.
                    clipPath(path, ClipOp.Intersect) {
                        this@drawWithContent.drawContent()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_combo_progress_fill),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        // 中心 "Combo" 图片
        Image(
            painter = painterResource(id = R.mipmap.ic_combo_btn),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        // 点击交互处理
        val clickModifier = if (!enabled) {
            // When enabled is false, a tap fires onClick once. clickable emits press and release
            // to source, so the scale animation still runs.
            Modifier.clickable(
                interactionSource = source,
                indication = null
            ) {
                Timber.tag("ComboClick").d("Click detected")
                onClick()
            }
        } else {
            // When enabled is true, a tap fires once and holding repeats. Keyed on Unit, this
            // handler is installed once and is not restarted on recomposition.
            Modifier.pointerInput(Unit) {
                // 长按连击支持
                // 采用独立的协程延迟判定
                awaitEachGesture {
                    val down = awaitFirstDown()

                    // The same Press object is later wrapped in Release, which is how the
                    // interaction source pairs them and clears pressed.
                    val press = PressInteraction.Press(down.position)
                    scope.launch { source.emit(press) }

                    var isLongPress = false
                    var repeatCount = 0
                    // Runs beside the gesture loop. After 400 ms of holding it marks the press as
                    // long and calls onClick at once, then again every 400 ms until it is
                    // cancelled. Held for 1000 ms, it fires at 400 and 800 ms, so repeatCount ends
                    // at 2 and no short click follows.
                    val longPressJob = scope.launch {
                        delay(400) // 长按触发延迟时间配置（单位：毫秒）
                        isLongPress = true
                        Timber.tag("ComboClick").d("Long press started")
                        while (isActive) {
                            repeatCount++
                            Timber.tag("ComboClick").d("Long press detected #$repeatCount")
                            currentOnClick()
                            delay(400) // 连击触发间隔常量（单位：毫秒）
                        }
                    }

                    // Returns null instead of the up change when the gesture is cancelled, for
                    // example when the pointer leaves the bounds or the event is consumed.
                    val up = waitForUpOrCancellation()
                    // Cancelling stops the repeat loop at its next delay. If release comes before
                    // 400 ms, isLongPress is still false.
                    longPressJob.cancel()

                    scope.launch { source.emit(PressInteraction.Release(press)) }

                    // A release before the 400 ms mark counts as one tap, and a cancelled short
                    // press calls nothing. A long press has already called onClick on each repeat
                    // and adds no further call.
                    if (!isLongPress) {
                        if (up != null) {
                            Timber.tag("ComboClick").d("Short press detected")
                            currentOnClick()
                        } else {
                            Timber.tag("ComboClick").d("Click cancelled")
                        }
                    } else {
                        Timber.tag("ComboClick").d("Long press stopped. Total repeats: $repeatCount")
                    }
                }
            }
        }

        // Only this 80 dp area, centred by the parent Box, receives clicks, so the outer band of
        // the 108 dp button, glow included, does not respond.
        Box(
            modifier = Modifier
                .size(80.dp)  // 容器尺寸：80dp
                .then(clickModifier)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ComboButtonPreview() {
    // enabled defaults to false, so this preview uses the plain tap path.
    ComboButtonComponent(progress = 0.5f)
}

// 连击组合容器组件
@Composable
fun GiftComboOverlay(
    balance: String,
    progress: Float,
    enabled: Boolean = false,
    onClick: () -> Unit,
    overlayAction: () -> Unit = {}
) {
    // Smooths each progress update over 100 ms before it reaches the button's wedge.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 100),
        label = "combo_progress"
    )
    
    val source = remember { MutableInteractionSource() }

    // The Column wraps its children, so swallowed taps also cover the 12 dp gap between bubble and
    // button.
    Column(
        // 拦截点击事件，不向下传递
        modifier = Modifier.clickable(
            interactionSource = source,
            indication = null, // 无水波纹效果
            onClick = { /* 吞没事件，禁止向下穿透 */ }
        ),
        // 水平居中
        horizontalAlignment = Alignment.CenterHorizontally,

        verticalArrangement = Arrangement.Top
    ) {
        // Commas are stripped before parsing, so "1,234" becomes 1234. Empty text, text that is
        // not a plain integer, or a value beyond Int range yields 0.
        val balanceInt = balance.replace(",", "").toIntOrNull() ?: 0
        
        // 上方：金币余额 BG
        ComboBalanceComponent(balance = balanceInt)
        
        // 下方：连击按钮 Component
        ComboButtonComponent(
            progress = animatedProgress, 
            enabled = enabled,
            onClick = onClick,
            modifier = Modifier.padding(top = 12.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GiftComboOverlayPreview() {
    GiftComboOverlay(
        balance = "1,234",
        progress = 0.7f,
        onClick = {}
    )
}

/**
 * Works in px. At density 2 the arrow is 20 px wide and 12 px tall and the corners have a 40 px
 * radius. The rounded body stops arrowHeight above the bottom, and the arrow fills that strip.
 */
private fun Path.buildComboBubbleShape(density: Density, size: Size) {
    val arrowWidth = with(density) { 10.dp.toPx() }
    val arrowHeight = with(density) { 6.dp.toPx() }
    val cornerRadius = with(density) { 20.dp.toPx() }

    addRoundRect(
        RoundRect(
            left = 0f,
            top = 0f,
            right = size.width,
            bottom = size.height - arrowHeight,
            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
        )
    )

    val arrowCenterX = size.width / 2f
    val arrowBase = size.height - arrowHeight
    // The points go left base corner, then the tip at bottom centre, then the right base corner,
    // and close() returns to the left corner. The base lies on the body's bottom edge, so the two
    // subpaths meet without a gap.
    moveTo(arrowCenterX - arrowWidth / 2f, arrowBase)
    lineTo(arrowCenterX, arrowBase + arrowHeight)
    lineTo(arrowCenterX + arrowWidth / 2f, arrowBase)
    close()
}
