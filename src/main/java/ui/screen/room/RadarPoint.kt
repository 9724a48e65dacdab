package ui.screen.room

import androidx.compose.ui.graphics.Color

/**
 * One glowing point of the quick-match radar: where it sits (unit direction x/y and the fraction of
 * the radar radius), its size, idle alpha and colour.
 */
internal data class RadarPoint(
    val radialFraction: Float,
    val x: Float,
    val y: Float,
    val radiusDp: Float,
    val idleAlpha: Float,
    val color: Color,
)
