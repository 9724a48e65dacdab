/*
 * Shows a single line of bold text filled with a three-colour gradient, centred in a box with 4 dp
 * of vertical padding.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NobleTitleBadge(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 20.sp,
) {
    Box(
        modifier = modifier.padding(vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // With softWrap off and maxLines set to 1, the text stays on one line, so text that is too
        // wide ends in an ellipsis instead of wrapping.
        Text(
            text = text,
            style = TextStyle(
                brush = gradient,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Built once at file level and shared by every badge. With no start or end given, the gradient
 * runs from the top-left to the bottom-right of the text's bounds.
 */
private val gradient: Brush = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFCE9A8), // 浅金
        Color(0xFFE9C36B), // 金
        Color(0xFFC8922E)  // 深金
    )
)
