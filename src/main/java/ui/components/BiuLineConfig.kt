package ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * When omitted, radius and stroke default to 4.dp and 2.dp.
 */
data class BiuLineConfig(
    val color: Color,
    val label: String,
    val circleRadius: Dp = 4.dp,
    val strokeWidth: Dp = 2.dp
)
