/*
 * Paints an animated shimmer behind content as a background modifier. When enabled, an infinite
 * transition sweeps an offset from 0 to 1000 once a second, and that offset sets the end point of
 * a three-stop gradient drawn in the given shape. When disabled, nothing is added and no
 * transition is remembered.
 */
package app.ui.marquee

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

fun Modifier.shimmerPlaceholder(
    enabled: Boolean,
    shape: Shape = RectangleShape,
    baseColor: Color = Color(0xFFE0E0E0),
    highlightColor: Color = Color(0xFFF5F5F5)
): Modifier = composed {
    if (!enabled) return@composed this

    val transition = rememberInfiniteTransition(
        "shimmer"
    )
    
    // The easing is linear and the mode is Restart, so the value climbs steadily and then jumps
    // back to 0. At 500 ms into a cycle it is 500, which puts the gradient end at (500, 500).
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )

    
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(baseColor, highlightColor, baseColor),
        start = Offset.Zero,
        end = Offset(offset, offset)
    )
    this.background(
        brush = shimmerBrush,
        shape = shape
    )
}
