/*
 * Draws a rounded horizontal progress bar on a Canvas from a loosely typed progress value, then
 * previews it in several styles. The value is converted to a Float, optionally scaled from a
 * 0..100 percentage, clamped to 0..1 and animated, and drawing reads the animated value rather
 * than the input. The track is drawn first across the whole canvas, then the fill is painted over
 * it as a full-size rounded rectangle clipped to the progress width. Brushes, when given, replace
 * the matching solid colors.
 */
package ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme

@Composable
fun CustomLinearProgress(
    modifier: Modifier = Modifier,
    progress: Any,
    showPercentage: Boolean = false,
    height: Dp = 8.dp,
    progressColor: Color = Color(0xFF0FDF7E),
    trackColor: Color = Color(0xFFF8F8F8),
    cornerRadius: Dp = 8.dp,
    gradientProgress: Brush? = null,
    gradientTrack: Brush? = null,
) {
    // Convert any numeric type to Float
    val progressValue = when (progress) {
        is Number -> progress.toFloat()
        is String -> progress.toFloatOrNull() ?: 0f
        is Boolean -> if (progress) 1f else 0f
        else -> 0f
    }

    // showPercentage only changes how the input is scaled and draws no text: with it, 45 becomes
    // 0.45; without it, 45 clamps to 1. Negative values such as -0.2 clamp to 0.
    val effectiveProgress = if (showPercentage) {
        progressValue / 100f
    } else {
        progressValue
    }.coerceIn(0f, 1f) // Ensure within 0..1 range

    // Animate progress for smooth updates
    val animatedProgress by animateFloatAsState(
        targetValue = effectiveProgress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "customLinearProgress"
    )

    // fillMaxWidth and height are chained after the caller's modifier, so they apply on top of it;
    // the resulting canvas width is what the fill fraction multiplies.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        // Converted inside the draw scope because pixel size depends on screen density; the same
        // radius is reused for track and fill so their corners match.
        val cornerRadiusPx = cornerRadius.toPx()

        // Draw background track
        if (gradientTrack != null) {
            // A track brush takes precedence, and trackColor is then ignored.
            drawRoundRect(
                brush = gradientTrack,
                cornerRadius = CornerRadius(cornerRadiusPx)
            )
        } else {
            drawRoundRect(
                color = trackColor,
                cornerRadius = CornerRadius(cornerRadiusPx)
            )
        }

        // Draw progress fill with clipping to maintain rounded corners
        if (animatedProgress > 0f) {
            // Width of the filled part
            val progressWidth = size.width * animatedProgress

            // Clip to the filled width so the fill keeps the track's rounded corners
            clipRect(
                left = 0f,
                top = 0f,
                right = progressWidth,
                bottom = size.height
            ) {
                // The brush spans the whole bar rather than only the filled part, so at 0.4
                // progress only the first 40% of the gradient is visible.
                if (gradientProgress != null) {
                    drawRoundRect(
                        brush = gradientProgress,
                        cornerRadius = CornerRadius(cornerRadiusPx),
                        size = size // Draw full size but clipped
                    )
                } else {
                    // Same full-size shape as the track, so the clip rather than a narrower
                    // rectangle keeps the left corners rounded while the right edge is cut
                    // straight below full progress.
                    drawRoundRect(
                        color = progressColor,
                        cornerRadius = CornerRadius(cornerRadiusPx),
                        size = size // Draw full size but clipped
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun CustomLinearProgressPreview_Basics() {
    BiuTheme {
        // Each call takes a different branch of the type conversion: Float, Double, a parsable
        // String, and true, which gives a full bar.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CustomLinearProgress(progress = 0.3f)
            CustomLinearProgress(progress = 0.7)
            CustomLinearProgress(progress = "0.5")
            CustomLinearProgress(progress = true)
        }
    }
}

@Preview
@Composable
private fun CustomLinearProgressPreview_Gradients() {
    BiuTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A gradient fill over the default solid track.
            CustomLinearProgress(
                progress = 0.6f,
                gradientProgress = Brush.horizontalGradient(listOf(Color(0xFF0FDF7E), Color(0xFF2196F3)))
            )
            // Both brushes are set, so neither solid color is used.
            CustomLinearProgress(
                progress = 0.4f,
                gradientProgress = Brush.horizontalGradient(listOf(Color(0xFFFFC107), Color(0xFFFF5722))),
                gradientTrack = Brush.horizontalGradient(listOf(Color(0xFFEEEEEE), Color(0xFFE0E0E0)))
            )
        }
    }
}

@Preview
@Composable
private fun CustomLinearProgressPreview_PercentAndStyles() {
    BiuTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // With showPercentage, 45 and 80 are read as 0.45 and 0.8.
            CustomLinearProgress(progress = 45, showPercentage = true)
            CustomLinearProgress(
                progress = 80,
                showPercentage = true,
                height = 12.dp,
                cornerRadius = 4.dp
            )
            // A fraction passed without showPercentage, drawn as a quarter of the width.
            CustomLinearProgress(
                progress = 0.25f,
                height = 4.dp,
                cornerRadius = 2.dp,
                progressColor = Color(0xFF2196F3),
                trackColor = Color(0xFFE0E0E0)
            )
        }
    }
}
