/*
 * Holds a fixed palette of Compose colors as static long fields. Each field is built once when the
 * class loads and is read through its own static getter. Most fields come from ColorKt.Color with
 * a literal. Five pass that color through Color.r to lower its alpha, and transparentOverlay uses
 * the library transparent constant. Many fields share a literal and so hold equal colors, but each
 * is a separate field: changing one literal changes only that field and its getter, so colors
 * meant to match must be edited together.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Abstract and made only of static members, so callers use it as a namespace, as in
 * AppColors.getPrimaryLight(), and never through an instance.
 */
public abstract class AppColors {
    /**
     * Compose Color is a value class, so in Java each color is carried as the long that
     * ColorKt.Color returns; that is why the fields and getters are typed long, not Color.
     */
    private static final long onPrimaryDeep = ColorKt.Color(4280361249L);
    private static final long onSecondaryDeep = ColorKt.Color(4285887861L);
    /**
     * Built from the same literal as onPrimaryDeep, so surfaceDim and onPrimaryDeep are equal
     * colors.
     */
    private static final long surfaceDim = ColorKt.Color(4280361249L);
    /**
     * Same literal as onSecondaryDeep; the two stay equal only while both literals are kept in
     * step.
     */
    private static final long onBackgroundLightAlt = ColorKt.Color(4285887861L);
    private static final long onPrimaryWhite = ColorKt.Color(4293322470L);
    private static final long onSecondaryWhite = ColorKt.Color(4294309365L);
    /**
     * This literal is the most reused in the palette. Primary, surface tint, outline variant, the
     * surface containers, disabled content and drag colors all share it, and four of the five
     * alpha-adjusted fields start from it.
     */
    private static final long errorLight = ColorKt.Color(4285061062L);
    private static final long onBackgroundLight = ColorKt.Color(4294792583L);
    private static final long onSurfaceVariantLight = ColorKt.Color(4294375416L);
    /**
     * Same literal as surfaceBright, backgroundWhite, surfaceWhite, onSecondaryWhiteAlt and
     * several fixed and tertiary fields; it is also the base of hoverContainer.
     */
    private static final long whiteOnDark = ColorKt.Color(4294967295L);
    private static final long surfaceBright = ColorKt.Color(4294967295L);
    private static final long outlineLight = ColorKt.Color(4290559164L);
    private static final long backgroundWhite = ColorKt.Color(4294967295L);
    private static final long onSurfaceLight = ColorKt.Color(4290559164L);
    private static final long primaryContainerDark = ColorKt.Color(4281084974L);
    private static final long secondaryLight = ColorKt.Color(4281084974L);
    private static final long primaryLight = ColorKt.Color(4285061062L);
    private static final long primaryDark = ColorKt.Color(4294792583L);
    private static final long primaryContainerLight = ColorKt.Color(4279374354L);
    private static final long surfaceVariantLight = ColorKt.Color(4280032286L);
    private static final long neutralAlt = ColorKt.Color(4279230334L);
    private static final long surfaceTintLight = ColorKt.Color(4285061062L);
    private static final long outlineVariantLight = ColorKt.Color(4285061062L);
    private static final long shadowTone = ColorKt.Color(4288256409L);
    private static final long onSecondaryWhiteAlt = ColorKt.Color(4294967295L);
    /**
     * Built with ColorKt.Color from the same literal as outlineLight, onSurfaceLight and
     * surfaceVariantAlt, not from the transparent constant that transparentOverlay uses.
     */
    private static final long transparentFallback = ColorKt.Color(4290559164L);
    private static final long onTertiaryDeep = ColorKt.Color(4294967295L);
    private static final long surfaceVariantAlt = ColorKt.Color(4290559164L);
    private static final long surfaceWhite = ColorKt.Color(4294967295L);
    private static final long tertiaryFixed = ColorKt.Color(4294967295L);
    private static final long onPrimaryFixed = ColorKt.Color(4285061062L);
    private static final long disabledContent = ColorKt.Color(4285061062L);
    private static final long secondaryFixedDim = ColorKt.Color(4285061062L);
    private static final long inverseSurfaceLight = ColorKt.Color(4285061062L);
    private static final long onTertiaryFixed = ColorKt.Color(4294967295L);
    // Color.r copies the color with the given alpha
    private static final long inverseOnSurface = Color.r(ColorKt.Color(4285061062L), 0.8f, 0.0f, 0.0f, 0.0f, 14, null);
    /**
     * Unlike the other disabled colors, this literal is used by no other field.
     */
    private static final long disabledContainer = ColorKt.Color(4288124823L);
    /**
     * Same base literal and the same call shape as inverseOnSurface; only the alpha differs, 0.6
     * here against 0.8 there.
     */
    private static final long disabledOnContent = Color.r(ColorKt.Color(4285061062L), 0.6f, 0.0f, 0.0f, 0.0f, 14, null);
    private static final long surfaceContainerLowest = ColorKt.Color(4285061062L);
    private static final long secondaryFixed = ColorKt.Color(4288256409L);
    private static final long primaryFixed = ColorKt.Color(4294967295L);
    private static final long primaryFixedDim = ColorKt.Color(4293322470L);
    private static final long surfaceContainerWhite = ColorKt.Color(4294967295L);
    private static final long surfaceContainerLowest2 = ColorKt.Color(4285061062L);
    private static final long surfaceContainerLow = ColorKt.Color(4285061062L);
    private static final long surfaceContainer = ColorKt.Color(4285061062L);
    private static final long surfaceContainerHigh = ColorKt.Color(4285061062L);
    /**
     * The only alpha-adjusted field whose base literal differs from the other four. Its alpha of
     * 0.1 is the lowest of the five, against 0.6 to 0.9 elsewhere.
     */
    private static final long hoverContainer = Color.r(ColorKt.Color(4294967295L), 0.1f, 0.0f, 0.0f, 0.0f, 14, null);
    /**
     * Alpha 0.9 on the shared base literal is the highest of the adjusted colors; focusContainer
     * below uses 0.7 on the same base.
     */
    private static final long pressedContainer = Color.r(ColorKt.Color(4285061062L), 0.9f, 0.0f, 0.0f, 0.0f, 14, null);
    private static final long selectedContainer = ColorKt.Color(4294967295L);
    private static final long focusContainer = Color.r(ColorKt.Color(4285061062L), 0.7f, 0.0f, 0.0f, 0.0f, 14, null);
    private static final long dragContainer = ColorKt.Color(4285061062L);
    /**
     * Same literal as shadowTone and secondaryFixed, so all three are equal colors despite their
     * different names.
     */
    private static final long TransparentTint = ColorKt.Color(4288256409L);
    /**
     * The only field taken from the library's transparent constant rather than built from a
     * literal.
     */
    private static final long transparentOverlay = Color.Companion.getTransparent_0d7_KjU();
    /**
     * Its literal is used by no other field.
     */
    private static final long NeutralShade = ColorKt.Color(4283782485L);

    /**
     * Each getter returns its field's stored long. Because the value is a primitive, callers
     * receive a copy and cannot alter the palette.
     */
    public static final long getOnBackgroundLight() {
        return onBackgroundLight;
    }

    public static final long getOnSurfaceVariantLight() {
        return onSurfaceVariantLight;
    }

    public static final long getOnPrimaryWhite() {
        return onPrimaryWhite;
    }

    public static final long getOnSecondaryWhite() {
        return onSecondaryWhite;
    }

    public static final long getPrimaryFixed() {
        return primaryFixed;
    }

    public static final long getPrimaryFixedDim() {
        return primaryFixedDim;
    }

    public static final long getSecondaryFixed() {
        return secondaryFixed;
    }

    public static final long getDisabledOnContent() {
        return disabledOnContent;
    }

    public static final long getDisabledContainer() {
        return disabledContainer;
    }

    public static final long getSecondaryFixedDim() {
        return secondaryFixedDim;
    }

    public static final long getDisabledContent() {
        return disabledContent;
    }

    public static final long getOnPrimaryFixed() {
        return onPrimaryFixed;
    }

    public static final long getTertiaryFixed() {
        return tertiaryFixed;
    }

    public static final long getOnTertiaryFixed() {
        return onTertiaryFixed;
    }

    public static final long getInverseOnSurface() {
        return inverseOnSurface;
    }

    public static final long getInverseSurfaceLight() {
        return inverseSurfaceLight;
    }

    /**
     * Returns the same color as getSurfaceContainerLowest2, getSurfaceContainerLow,
     * getSurfaceContainer and getSurfaceContainerHigh, because all five fields share one literal.
     */
    public static final long getSurfaceContainerLowest() {
        return surfaceContainerLowest;
    }

    public static final long getSurfaceDim() {
        return surfaceDim;
    }

    public static final long getOnBackgroundLightAlt() {
        return onBackgroundLightAlt;
    }

    public static final long getOnPrimaryDeep() {
        return onPrimaryDeep;
    }

    public static final long getOnSecondaryDeep() {
        return onSecondaryDeep;
    }

    public static final long getWhiteOnDark() {
        return whiteOnDark;
    }

    public static final long getShadowTone() {
        return shadowTone;
    }

    public static final long getSurfaceWhite() {
        return surfaceWhite;
    }

    public static final long getOnTertiaryDeep() {
        return onTertiaryDeep;
    }

    public static final long getSurfaceVariantAlt() {
        return surfaceVariantAlt;
    }

    public static final long getPrimaryLight() {
        return primaryLight;
    }

    public static final long getOnSecondaryWhiteAlt() {
        return onSecondaryWhiteAlt;
    }

    public static final long getPrimaryDark() {
        return primaryDark;
    }

    /**
     * Returns a color equal to getOutlineLight, not a transparent one; the library transparent
     * value comes from getTransparentOverlay.
     */
    public static final long getTransparentFallback() {
        return transparentFallback;
    }

    public static final long getPrimaryContainerLight() {
        return primaryContainerLight;
    }

    public static final long getNeutralAlt() {
        return neutralAlt;
    }

    public static final long getPrimaryContainerDark() {
        return primaryContainerDark;
    }

    public static final long getSecondaryLight() {
        return secondaryLight;
    }

    public static final long getTransparentOverlay() {
        return transparentOverlay;
    }

    public static final long getNeutralShade() {
        return NeutralShade;
    }

    public static final long getTransparentTint() {
        return TransparentTint;
    }

    public static final long getFocusContainer() {
        return focusContainer;
    }

    public static final long getSelectedContainer() {
        return selectedContainer;
    }

    public static final long getSurfaceContainer() {
        return surfaceContainer;
    }

    public static final long getSurfaceContainerLow() {
        return surfaceContainerLow;
    }

    public static final long getSurfaceContainerLowest2() {
        return surfaceContainerLowest2;
    }

    /**
     * Equal to getSelectedContainer and getBackgroundWhite, since all three fields are built from
     * one literal.
     */
    public static final long getSurfaceContainerWhite() {
        return surfaceContainerWhite;
    }

    public static final long getHoverContainer() {
        return hoverContainer;
    }

    public static final long getPressedContainer() {
        return pressedContainer;
    }

    public static final long getSurfaceContainerHigh() {
        return surfaceContainerHigh;
    }

    public static final long getDragContainer() {
        return dragContainer;
    }

    public static final long getBackgroundWhite() {
        return backgroundWhite;
    }

    public static final long getOnSurfaceLight() {
        return onSurfaceLight;
    }

    public static final long getSurfaceBright() {
        return surfaceBright;
    }

    public static final long getOutlineLight() {
        return outlineLight;
    }

    public static final long getSurfaceVariantLight() {
        return surfaceVariantLight;
    }

    public static final long getSurfaceTintLight() {
        return surfaceTintLight;
    }

    public static final long getOutlineVariantLight() {
        return outlineVariantLight;
    }

    /**
     * Returns the same color as getPrimaryLight and getSurfaceTintLight; the three fields share
     * one literal.
     */
    public static final long getErrorLight() {
        return errorLight;
    }
}
