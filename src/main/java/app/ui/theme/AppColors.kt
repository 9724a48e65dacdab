/*
 * Groups fixed Compose colors on a Kotlin object, whose vals are set when the object is first used
 * and then shared by every reader. Each value is a 32-bit ARGB literal whose top byte FF makes it
 * fully opaque. Several names share one literal, so the names do not sort the colors by value.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Holder for the app's static color constants; each value is computed once, when the object
 * loads. Written in Kotlin from the decompiled AppColors.java so Kotlin callers can read
 * AppColors.Name as a Color.
 */
object AppColors {

    val OnPrimaryDeep = Color(0xFF212121)
    val OnSecondaryDeep = Color(0xFF757575)
    val SurfaceDim = Color(0xFF212121)
    val OnBackgroundLightAlt = Color(0xFF757575)
    val OnPrimaryWhite = Color(0xFFE6E6E6)
    val OnSecondaryWhite = Color(0xFFF5F5F5)
    /**
     * Each val is its own constant: editing this one leaves the other entries with the same
     * literal unchanged.
     */
    val ErrorLight = Color(0xFF68D7C6)
    val OnBackgroundLight = Color(0xFFFD5587)
    val OnSurfaceVariantLight = Color(0xFFF6F7F8)
    val WhiteOnDark = Color(0xFFFFFFFF)
    val SurfaceBright = Color(0xFFFFFFFF)
    val OutlineLight = Color(0xFFBCBCBC)
    val BackgroundWhite = Color(0xFFFFFFFF)
    val OnSurfaceLight = Color(0xFFBCBCBC)
    val PrimaryContainerDark = Color(0xFF2C2C2E)
    val SecondaryLight = Color(0xFF2C2C2E)
    val PrimaryLight = Color(0xFF68D7C6)
    val PrimaryDark = Color(0xFFFD5587)
    val PrimaryContainerLight = Color(0xFF121212)
    val SurfaceVariantLight = Color(0xFF1C1C1E)
    val NeutralAlt = Color(0xFF0FDF7E)
    val SurfaceTintLight = Color(0xFF68D7C6)
    val OutlineVariantLight = Color(0xFF68D7C6)
    val ShadowTone = Color(0xFF999999)
    val OnSecondaryWhiteAlt = Color(0xFFFFFFFF)
    val TransparentFallback = Color(0xFFBCBCBC)
    val OnTertiaryDeep = Color(0xFFFFFFFF)
    val SurfaceVariantAlt = Color(0xFFBCBCBC)
    val SurfaceWhite = Color(0xFFFFFFFF)
    val TertiaryFixed = Color(0xFFFFFFFF)
    val OnPrimaryFixed = Color(0xFF68D7C6)
    val DisabledContent = Color(0xFF68D7C6)
    val SecondaryFixedDim = Color(0xFF68D7C6)
    val InverseSurfaceLight = Color(0xFF68D7C6)
    val OnTertiaryFixed = Color(0xFFFFFFFF)
    // copy(alpha) copies the color with the given alpha
    val InverseOnSurface = Color(0xFF68D7C6).copy(alpha = 0.8f)
    val DisabledContainer = Color(0xFF979797)
    /**
     * copy keeps the RGB channels and sets alpha to 0.6, so 40 percent of whatever lies beneath
     * shows through.
     */
    val DisabledOnContent = Color(0xFF68D7C6).copy(alpha = 0.6f)
    val SurfaceContainerLowest = Color(0xFF68D7C6)
    val SecondaryFixed = Color(0xFF999999)
    val PrimaryFixed = Color(0xFFFFFFFF)
    val PrimaryFixedDim = Color(0xFFE6E6E6)
    val SurfaceContainerWhite = Color(0xFFFFFFFF)
    val SurfaceContainerLowest2 = Color(0xFF68D7C6)
    val SurfaceContainerLow = Color(0xFF68D7C6)
    val SurfaceContainer = Color(0xFF68D7C6)
    val SurfaceContainerHigh = Color(0xFF68D7C6)
    /**
     * Alpha 0.1 leaves this almost fully see-through, unlike PressedContainer at 0.9 just below.
     */
    val HoverContainer = Color(0xFFFFFFFF).copy(alpha = 0.1f)
    val PressedContainer = Color(0xFF68D7C6).copy(alpha = 0.9f)
    val SelectedContainer = Color(0xFFFFFFFF)
    val FocusContainer = Color(0xFF68D7C6).copy(alpha = 0.7f)
    val DragContainer = Color(0xFF68D7C6)
    val TransparentTint = Color(0xFF999999)
    /**
     * The only entry with zero alpha; TransparentFallback and TransparentTint above are opaque
     * literals.
     */
    val TransparentOverlay = Color.Transparent
    val NeutralShade = Color(0xFF555555)

}
