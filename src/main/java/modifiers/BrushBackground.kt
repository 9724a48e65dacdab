package modifiers

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Clips to [shape] and fills it with a soft white gradient that fades out to the right, the
 * backdrop of the treasure chest's scrolling reward strip.
 */
fun Modifier.brushBackground(shape: Shape): Modifier =
    clip(shape).background(Brush.horizontalGradient(listOf(Color(0x33FFFFFF), Color.Transparent)), shape)
