package ui.components

import androidx.compose.ui.graphics.Color
import ui.unit.h_2

/**
 * When omitted, radius and stroke default to h_2.h(4) and h_2.h(2).
 */
data class BiuLineConfig(
    val color: Color,
    val label: String,
    val circleRadius: h_2 = h_2.h(4),
    val strokeWidth: h_2 = h_2.h(2)
)
