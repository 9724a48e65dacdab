package com.dratera.biubiuclubchat.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Colour strings from the server ("#RRGGBB" or "#AARRGGBB") as ARGB ints.
 */
object ColorUtils {
    /** The parsed colour, or fallback when the text is not a colour. */
    fun parseColorToInt(color: String, fallback: Color): Int =
        runCatching { android.graphics.Color.parseColor(color.trim()) }.getOrElse { fallback.toArgb() }

    /** The same with the fallback written as a colour string too. */
    fun parseColorToInt(color: String, fallback: String): Int =
        runCatching { android.graphics.Color.parseColor(color.trim()) }.getOrElse { android.graphics.Color.parseColor(fallback) }
}
