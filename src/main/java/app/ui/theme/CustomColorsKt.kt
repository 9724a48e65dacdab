/*
 * Defines the light and dark custom palettes, the composition local that carries the active
 * palette, and three accessors reached through a Material ColorScheme. The theme provides one
 * palette to LocalCustomColors, and every accessor returns the value currently provided. Outside
 * any provider they return DarkCustomColors.
 */
@file:JvmName("CustomColorsKt")

package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Light and dark use the same AppColors entries for success, focusedBorder, focusedText,
 * placeholderGray and all five special entries, so those match in both modes. Every other field,
 * including every button color, takes a different entry.
 */
val LightCustomColors = CustomColors(
    background = AppColors.PrimaryContainerLight,
    textPrimary = AppColors.SurfaceBright,
    textSecondary = AppColors.OutlineLight,
    iconPrimary = AppColors.BackgroundWhite,
    iconSecondary = AppColors.OnSurfaceLight,
    border = AppColors.PrimaryContainerDark,
    buttonBackground = AppColors.SecondaryLight,
    accent = AppColors.PrimaryLight,
    accentPink = AppColors.PrimaryDark,
    success = AppColors.NeutralAlt,
    focusedBorder = AppColors.SurfaceTintLight,
    focusedText = AppColors.OutlineVariantLight,
    placeholderGray = AppColors.ShadowTone,
    topBarBackground = AppColors.SurfaceVariantLight,
    specialTextPrimary = AppColors.OnSecondaryWhiteAlt,
    specialTextSecondary = AppColors.TransparentFallback,
    specialIconPrimary = AppColors.OnTertiaryDeep,
    specialIconSecondary = AppColors.SurfaceVariantAlt,
    specialBackground = AppColors.SurfaceWhite,
    
    buttonColors = ButtonColors(
        primaryText = AppColors.SurfaceContainerWhite,
        primaryGradientStart = AppColors.SurfaceContainerLowest2,
        primaryGradientMiddle = AppColors.SurfaceContainerLow,
        primaryGradientEnd = AppColors.SurfaceContainer,
        secondaryText = AppColors.SurfaceContainerHigh,
        secondaryBackground = AppColors.HoverContainer,
        secondaryBorder = AppColors.PressedContainer,
        outlinedText = AppColors.SelectedContainer,
        outlinedBorder = AppColors.FocusContainer,
        textText = AppColors.DragContainer,
        cancelText = AppColors.TransparentTint,
        cancelBackground = AppColors.TransparentOverlay,
        cancelBorder = AppColors.NeutralShade
    )
)

/**
 * This palette is also the default of LocalCustomColors below, so readers get it when no theme
 * wraps them.
 */
val DarkCustomColors = CustomColors(
    background = AppColors.OnSurfaceVariantLight,
    textPrimary = AppColors.OnPrimaryDeep,
    textSecondary = AppColors.OnSecondaryDeep,
    iconPrimary = AppColors.SurfaceDim,
    iconSecondary = AppColors.OnBackgroundLightAlt,
    border = AppColors.OnPrimaryWhite,
    buttonBackground = AppColors.OnSecondaryWhite,
    accent = AppColors.ErrorLight,
    accentPink = AppColors.OnBackgroundLight,
    success = AppColors.NeutralAlt,
    focusedBorder = AppColors.SurfaceTintLight,
    focusedText = AppColors.OutlineVariantLight,
    placeholderGray = AppColors.ShadowTone,
    topBarBackground = AppColors.WhiteOnDark,
    specialTextPrimary = AppColors.OnSecondaryWhiteAlt,
    specialTextSecondary = AppColors.TransparentFallback,
    specialIconPrimary = AppColors.OnTertiaryDeep,
    specialIconSecondary = AppColors.SurfaceVariantAlt,
    specialBackground = AppColors.SurfaceWhite,
    
    buttonColors = ButtonColors(
        primaryText = AppColors.TertiaryFixed,
        primaryGradientStart = AppColors.OnPrimaryFixed,
        primaryGradientMiddle = AppColors.DisabledContent,
        primaryGradientEnd = AppColors.SecondaryFixedDim,
        secondaryText = AppColors.InverseSurfaceLight,
        secondaryBackground = AppColors.OnTertiaryFixed,
        secondaryBorder = AppColors.InverseOnSurface,
        outlinedText = AppColors.DisabledContainer,
        outlinedBorder = AppColors.DisabledOnContent,
        textText = AppColors.SurfaceContainerLowest,
        cancelText = AppColors.SecondaryFixed,
        cancelBackground = AppColors.PrimaryFixed,
        cancelBorder = AppColors.PrimaryFixedDim
    )
)

/**
 * The receiver is never read: this property and both getCustom functions below return
 * LocalCustomColors.current, so a copied or different ColorScheme yields the same palette. The
 * property getter and the two functions would all compile to a static getCustom(ColorScheme)
 * method, which is why the functions carry distinct JvmName values. ReadOnlyComposable fits
 * because each body only reads a composition local.
 */
val ColorScheme.custom: CustomColors
    @Composable
    @ReadOnlyComposable
    get() = LocalCustomColors.current

/** The same palette, for callers that write MaterialTheme.colorScheme.getCustom(). */
@JvmName("customColorsOf")
@Composable
@ReadOnlyComposable
fun ColorScheme.getCustom(): CustomColors = LocalCustomColors.current

/** The same palette, for callers that write getCustom(MaterialTheme.colorScheme). */
@JvmName("customColorsFor")
@Composable
@ReadOnlyComposable
fun getCustom(colorScheme: ColorScheme): CustomColors = LocalCustomColors.current

/**
 * This is a static local, so changing the provided palette recomposes everything under the
 * provider instead of only the places that read it. Reads are cheap, but each change costs a wide
 * recomposition.
 */
val LocalCustomColors = staticCompositionLocalOf { DarkCustomColors }
