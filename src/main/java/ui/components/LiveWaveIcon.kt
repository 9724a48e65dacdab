/*
 * Draws a small icon of three rounded bars that grow upward from the bottom edge. LiveWaveIcon
 * works out each bar's height as a fraction of the icon's height and hands these to
 * LiveWaveCanvas, which does all the drawing. When animated, the three fractions come from one
 * shared infinite transition; otherwise they are fixed. Bar width and gap are also fractions, of
 * the measured canvas width, so the icon scales with any size.
 */
package ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * barWidth and spacing are fractions of the canvas width, so three bars plus two gaps should add
 * up to at most 1. The defaults give 3*0.2 + 2*0.1 = 0.8, which leaves a 0.1 margin on each side.
 */
@Composable
fun LiveWaveIcon(
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    color: Color = Color.White,
    barWidth: Float = 0.2f,
    spacing: Float = 0.1f,
    durationMillis: Int = 800,
    animated: Boolean = true
) {
    if (animated) {
        val infiniteTransition = rememberInfiniteTransition(label = "liveWave")
        
        // Each bar moves from its own starting fraction up to full height and back. The durations
        // differ by 100 ms (800, 900 and 1000 ms with the default), so the bars drift out of step
        // and do not move together.
        val bar1Animation by infiniteTransition.animateFloat(
            initialValue = 0.4f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = "bar1"
        )
        
        val bar2Animation by infiniteTransition.animateFloat(
            initialValue = 0.6f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis + 100,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = "bar2"
        )
        
        val bar3Animation by infiniteTransition.animateFloat(
            initialValue = 0.5f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = durationMillis + 200,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = "bar3"
        )

        LiveWaveCanvas(
            modifier = modifier,
            size = size,
            color = color,
            barWidth = barWidth,
            spacing = spacing,
            bar1Fraction = bar1Animation,
            bar2Fraction = bar2Animation,
            bar3Fraction = bar3Animation
        )
    } else {
        // With animation off, fixed heights with a taller middle bar still give the icon its wave
        // shape, and no transition is created.
        LiveWaveCanvas(
            modifier = modifier,
            size = size,
            color = color,
            barWidth = barWidth,
            spacing = spacing,
            bar1Fraction = 0.7f,
            bar2Fraction = 0.8f,
            bar3Fraction = 0.7f
        )
    }
}

/**
 * The fractions are used as given. Values above 1 draw bars taller than the canvas, so callers
 * keep them within 0 to 1.
 */
@Composable
private fun LiveWaveCanvas(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    barWidth: Float,
    spacing: Float,
    bar1Fraction: Float,
    bar2Fraction: Float,
    bar3Fraction: Float
) {
    Canvas(
        modifier = modifier.size(size)
    ) {
        // Measured draw area of the canvas, not the Dp parameter
        val canvasWidth = this.size.width
        val canvasHeight = this.size.height
        
        // Example: with a canvas 100 px wide, each bar is 20 px wide and each gap is 10 px. The
        // group then spans 80 px, startX is 10, and the bars begin at x = 10, 40 and 70.
        val barWidthPx = canvasWidth * barWidth
        val spacingPx = canvasWidth * spacing
        // Half the bar width as the corner radius turns the top and bottom of each bar into full
        // semicircles.
        val cornerRadius = barWidthPx / 2f
        
        val totalWidth = 3 * barWidthPx + 2 * spacingPx
        val startX = (canvasWidth - totalWidth) / 2f
        
        // バー1
        val bar1Height = canvasHeight * bar1Fraction
        // Canvas y grows downward, so starting each bar at height minus bar height keeps every bar
        // on the bottom edge.
        val bar1Y = canvasHeight - bar1Height
        
        drawRoundRect(
            color = color,
            topLeft = Offset(startX, bar1Y),
            size = Size(barWidthPx, bar1Height),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
        )
        
        // バー2
        val bar2Height = canvasHeight * bar2Fraction
        val bar2Y = canvasHeight - bar2Height
        
        drawRoundRect(
            color = color,
            topLeft = Offset(startX + barWidthPx + spacingPx, bar2Y),
            size = Size(barWidthPx, bar2Height),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
        )
        
        // バー3
        val bar3Height = canvasHeight * bar3Fraction
        val bar3Y = canvasHeight - bar3Height
        
        drawRoundRect(
            color = color,
            topLeft = Offset(startX + 2 * (barWidthPx + spacingPx), bar3Y),
            size = Size(barWidthPx, bar3Height),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
        )
    }
}

@Composable
@Preview
fun PreviewLiveWaveIcon() {
    // Uses white, so this preview only shows up against a dark preview background.
    LiveWaveIcon(size = 24.dp, color = Color.White)
}

@Composable
@Preview
fun PreviewLiveWaveIconColored() {
    LiveWaveIcon(size = 32.dp, color = Color(0xFFFF5722))
}
