package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Theme palette beyond the Material ColorScheme, read through LocalCustomColors. Button colors sit
 * inside it, so switching theme swaps them together.
 */
data class CustomColors(
    val background: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val border: Color,
    val buttonBackground: Color,
    val accent: Color,
    val accentPink: Color,
    val success: Color,
    val focusedBorder: Color,
    val focusedText: Color,
    val placeholderGray: Color,
    val topBarBackground: Color,
    val specialTextPrimary: Color,
    val specialTextSecondary: Color,
    val specialIconPrimary: Color,
    val specialIconSecondary: Color,
    val specialBackground: Color,
    
    val buttonColors: ButtonColors
)
