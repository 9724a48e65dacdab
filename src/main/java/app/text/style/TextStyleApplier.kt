/*
 * Copies a Compose SpanStyle onto a TextPaintDelegate and returns whatever the paint cannot hold.
 * applyTextStyle sets size, typeface, locale, features, geometric transform, color, brush, shadow,
 * decoration, draw style and letter spacing. It then passes background, baseline shift and sp
 * letter spacing to remainingSpanStyle. applyHinting separately maps a TextMotion onto paint flags
 * and hinting.
 */
package app.text.style

import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import geometry.Size2
import app.locale.LocaleSettings
import paint.TextPaintDelegate

internal fun TextPaintDelegate.applyTextStyle(
    style: SpanStyle,
    createTypeface: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Any,
    density: Density,
    withSpanStyle: Boolean
): SpanStyle? {
    // Sp is converted to pixels through density, while Em scales the current size, e.g. textSize
    // 20 with 1.5.em gives 30. Other unit types leave textSize as it is.
    when (style.fontSize.type) {
        TextUnitType.Sp -> textSize = with(density) { style.fontSize.toPx() }
        TextUnitType.Em -> textSize *= style.fontSize.value
    }
    // The typeface is replaced only when family, style or weight is set, and any missing attribute
    // falls back to its Normal or All default.
    if (hasFontInfo(style)) {
        typeface = createTypeface(
            style.fontFamily,
            style.fontWeight ?: FontWeight.Normal,
            style.fontStyle ?: FontStyle.Normal,
            style.fontSynthesis ?: FontSynthesis.All
        ) as Typeface
    }
    style.localeList?.let { localeList ->
        if (localeList != LocaleSettings.current) {
            LocaleListHelper.setTextLocales(this, localeList)
        }
    }
    style.fontFeatureSettings?.let {
        if (it.isNotEmpty()) fontFeatureSettings = it
    }
    style.textGeometricTransform?.let {
        // Scale multiplies and skew adds, so they combine with the paint's earlier values instead
        // of replacing them.
        if (it != TextGeometricTransform.None) {
            textScaleX *= it.scaleX
            textSkewX += it.skewX
        }
    }
    setColor(style.color)
    setBrush(style.brush, Size2.Unspecified, style.alpha)
    setShadow(style.shadow)
    setTextDecoration(style.textDecoration)
    setDrawStyle(style.drawStyle)
    val letterSpacing = style.letterSpacing
    // This reduces to "type is Em", so e.g. 0.1.em sets the paint's letterSpacing straight to 0.1.
    if (!((letterSpacing.type == TextUnitType.Sp && letterSpacing.value == 0f) || letterSpacing.type != TextUnitType.Em)) {
        this@applyTextStyle.letterSpacing = letterSpacing.value
    }
    // Non-zero sp spacing is converted to ems by dividing its pixel size by textSize times
    // textScaleX, e.g. 4px over 40 × 1 gives 0.1; a zero divisor leaves spacing unchanged.
    if (!(letterSpacing.type != TextUnitType.Sp || letterSpacing.value == 0f)) {
        val letterSpacingPx: Float = this@applyTextStyle.textSize * this@applyTextStyle.textScaleX
        val letterSpacingValue: Float = with(density) { letterSpacing.toPx() }
        if (!(letterSpacingPx == 0.0f)) {
            this@applyTextStyle.letterSpacing = letterSpacingValue / letterSpacingPx
        }
    }
    return remainingSpanStyle(style.letterSpacing, withSpanStyle, style.background, style.baselineShift)
}

/**
 * Maps 0 to Float.MIN_VALUE, the smallest positive float, and returns every other value unchanged.
 */
internal fun ensureNonZero(value: Float): Float {
    return if (value == 0.0f) Float.MIN_VALUE else value
}

// Builds a style with only the attributes the paint cannot carry itself, or null if there are none.
private fun remainingSpanStyle(
    letterSpacing: TextUnit,
    withSpanStyle: Boolean,
    background: Color,
    baselineShift: BaselineShift?
): SpanStyle? {
    // Sp spacing has already been applied to the paint, so it is reported back only when
    // withSpanStyle asks for it.
    val hasLetterSpacing = withSpanStyle && letterSpacing.type == TextUnitType.Sp && letterSpacing.value != 0f
    // Unspecified and fully transparent backgrounds both count as having no background.
    val hasBackground = background != Color.Unspecified && background != Color.Transparent
    val hasBaselineShift = baselineShift != null && baselineShift != BaselineShift.None
    if (!hasLetterSpacing && !hasBackground && !hasBaselineShift) {
        return null
    }
    return SpanStyle(
        letterSpacing = if (hasLetterSpacing) letterSpacing else TextUnit.Unspecified,
        baselineShift = if (hasBaselineShift) baselineShift else null,
        background = if (hasBackground) background else Color.Unspecified
    )
}

/**
 * fontSynthesis alone does not count as font information.
 */
internal fun hasFontInfo(style: SpanStyle): Boolean {
    return style.fontFamily != null ||
        style.fontStyle != null ||
        style.fontWeight != null
}

internal fun TextPaintDelegate.applyHinting(textMotion: TextMotion?) {
    // A null motion is treated as TextMotion.Static.
    val state = textMotion ?: TextMotion.Static
    // 0x80: subpixel text flag, 0x40: linear text flag
    flags = if (state.subpixelTextPositioning) flags or 0x80 else flags and 0x80.inv()
    val linearity = state.linearity
    // Only the Linear case touches the 0x40 flag; FontHinting and None set hinting alone.
    when (linearity) {
        TextMotion.Linearity.Linear -> {
            flags = flags or 0x40
            this.hinting = 0
        }
        TextMotion.Linearity.FontHinting -> {
            this.hinting = 1
        }
        TextMotion.Linearity.None -> {
            this.hinting = 0
        }
    }
}
