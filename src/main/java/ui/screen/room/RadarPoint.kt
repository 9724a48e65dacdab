package ui.screen.room

import androidx.compose.ui.graphics.Color

/**
 * Private to this file, so only code here can build or read these points.
 */
private data class RadarPoint(
    val radialFraction: Float,
    val unitX: Float,
    val unitY: Float,
    val radiusDp: Float,
    val idleAlpha: Float,
    val color: Color,
)
