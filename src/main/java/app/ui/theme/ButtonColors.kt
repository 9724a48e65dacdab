/*
 * Holds the colors for the primary, secondary, outlined, text and cancel button styles. The
 * primary style takes a three-color gradient instead of a single background.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class ButtonColors(
    val primaryText: Color,
    val primaryGradientStart: Color,
    val primaryGradientMiddle: Color,
    val primaryGradientEnd: Color,
    val secondaryText: Color,
    val secondaryBackground: Color,
    val secondaryBorder: Color,
    val outlinedText: Color,
    val outlinedBorder: Color,
    val textText: Color,
    val cancelText: Color,
    val cancelBackground: Color,
    val cancelBorder: Color
)
