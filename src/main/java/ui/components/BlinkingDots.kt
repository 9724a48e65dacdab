/*
 * Draws a row of round dots that fade in and out one after another, all driven by one shared
 * infinite transition, with a preview.
 */
package ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BlinkingDots(
    modifier: Modifier = Modifier,
    count: Int = 3,
    dotSize: Dp = 3.dp,
    spacing: Dp = 3.dp,
    color: Color = Color.White,
    minAlpha: Float = 0.6f,
    durationMillis: Int = 900
) {
    // One transition drives every dot's alpha, so all dots share a clock and their staggered
    // offsets stay in step.
    val transition = rememberInfiniteTransition(label = "BlinkingDots")
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // With count 0 nothing is drawn and the offset division is never reached. With the
        // defaults (900 ms, 3 dots), each tween lasts 450 ms and then reverses, so a dot takes 900
        // ms to dim and come back. The integer offsets are 0, 300 and 600 ms.
        repeat(count) { index ->
            // 每个点按序号错开起始时间，形成依次闪烁的效果
            val alpha = transition.animateFloat(
                initialValue = 1f,
                targetValue = minAlpha,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = durationMillis / 2,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(durationMillis * index / count)
                ),
                label = "dot$index"
            )
            // The background is clipped to a circle, and its colour alpha is read from the
            // animation on every frame, so the dot's opacity moves between 1 and minAlpha.
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .clip(CircleShape)
                    .background(color.copy(alpha = alpha.value))
            )
        }
    }
}

/**
 * Preview with default settings: the dots are white, so they need a dark preview background to
 * show up.
 */
@Preview
@Composable
private fun BlinkingDotsPreview() {
    BlinkingDots(modifier = Modifier.padding(16.dp))
}
