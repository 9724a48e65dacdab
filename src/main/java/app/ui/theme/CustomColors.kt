/*
 * Groups the app's semantic colors: nineteen base entries plus a nested ButtonColors set, followed
 * by read-only aliases that each return one base entry. The aliases are body getters, so the data
 * class's equals, hashCode, copy and toString leave them out, and they follow whatever a copy sets
 * on the base entry.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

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
) {
    // Screens read the same palette entries under these names as well.
    val pageBackground: Color get() = background
    val listBackground: Color get() = background
    /**
     * surface mirrors background here, matching the theme, which overrides the Material scheme's
     * background and surface with that same entry.
     */
    val surface: Color get() = background
    val loginDialogSurface: Color get() = background
    val primaryText: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    val labelText: Color get() = textPrimary
    val chipText: Color get() = textPrimary
    val selectedTextColor: Color get() = textPrimary
    val selectedTabTextColor: Color get() = textPrimary
    val loginDialogTitleText: Color get() = textPrimary
    val onPrimaryContainer: Color get() = textPrimary
    val onSurfaceVariant: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val unselectedTextColor: Color get() = textSecondary
    val unselectedTabTextColor: Color get() = textSecondary
    val loginDialogText: Color get() = textSecondary
    val textHint: Color get() = placeholderGray
    val hintText: Color get() = placeholderGray
    val placeholderColor: Color get() = placeholderGray
    val iconTint: Color get() = iconPrimary
    val iconColor: Color get() = iconPrimary
    val copyIconTint: Color get() = iconPrimary
    /**
     * onSurface follows the icon color rather than textPrimary, while onSurfaceVariant above
     * follows textPrimary.
     */
    val onSurface: Color get() = iconPrimary
    /**
     * primary and the seven aliases after it all read accent.
     */
    val primary: Color get() = accent
    val highlightText: Color get() = accent
    val currencyText: Color get() = accent
    val currencyTextColor: Color get() = accent
    val tabIndicator: Color get() = accent
    val selectedTabColor: Color get() = accent
    val selectedBorder: Color get() = accent
    val cursorColor: Color get() = accent
    val positive: Color get() = success
    /**
     * Both border aliases read border, while the focused variants below read separate base
     * entries.
     */
    val divider: Color get() = border
    val borderColor: Color get() = border
    val focusedBorderColor: Color get() = focusedBorder
    val focusedTextColor: Color get() = focusedText
    /**
     * These six aliases share buttonBackground, so changing that one entry recolors chips, search,
     * text fields, unselected tabs and both containers together.
     */
    val chipBackground: Color get() = buttonBackground
    val searchBackground: Color get() = buttonBackground
    val textFieldColor: Color get() = buttonBackground
    val unselectedTabColor: Color get() = buttonBackground
    val primaryContainer: Color get() = buttonBackground
    val secondaryContainer: Color get() = buttonBackground
}
