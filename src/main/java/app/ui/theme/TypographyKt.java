/*
 * Builds one Material 3 Typography in a static initializer from fifteen TextStyles. Across the
 * styles only font size, weight, letter spacing and line height vary, and all of them use the
 * default font family. getAppTypography hands the same instance to every caller. The styles go
 * into the Typography constructor by position, from display through headline, title and body to
 * label, each from large to small, so the argument order decides which role each style fills.
 */
package app.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import ui.unit.TextUnits;

public abstract class TypographyKt {
    /**
     * Assigned once in the static block below; class initialization sets it before
     * getAppTypography can run.
     */
    private static final Typography appTypography;

    static {
        // In each style the second argument is the font size, the third the weight and the eighth
        // the letter spacing, and the sp value after the two zero ints is the line height. Here
        // 57sp text sits on 64sp lines, 7sp of leading, with -0.25 letter spacing, the only
        // negative spacing in the set.
        TextStyle displayLarge = new TextStyle(0L, TextUnits.sp(57), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(-0.25d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(64), null, null, null, 0, 0, null, 16645977, null);
        // Whole-number values, including a zero letter spacing, go through TextUnits.sp, and
        // fractional ones go through TextUnits.fractionalSp.
        TextStyle displayMedium = new TextStyle(0L, TextUnits.sp(45), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(52), null, null, null, 0, 0, null, 16645977, null);
        TextStyle displaySmall = new TextStyle(0L, TextUnits.sp(36), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(44), null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineLarge = new TextStyle(0L, TextUnits.sp(32), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(40), null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineMedium = new TextStyle(0L, TextUnits.sp(28), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(36), null, null, null, 0, 0, null, 16645977, null);
        TextStyle headlineSmall = new TextStyle(0L, TextUnits.sp(24), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(32), null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleLarge = new TextStyle(0L, TextUnits.sp(22), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.sp(0), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(28), null, null, null, 0, 0, null, 16645977, null);
        // The first Medium-weight style. titleSmall, labelLarge, labelMedium and the final label
        // style are also Medium, and the rest are Normal.
        TextStyle titleMedium = new TextStyle(0L, TextUnits.sp(16), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.15d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(24), null, null, null, 0, 0, null, 16645977, null);
        TextStyle titleSmall = new TextStyle(0L, TextUnits.sp(14), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.1d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(20), null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodyLarge = new TextStyle(0L, TextUnits.sp(16), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(24), null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodyMedium = new TextStyle(0L, TextUnits.sp(14), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.25d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(20), null, null, null, 0, 0, null, 16645977, null);
        TextStyle bodySmall = new TextStyle(0L, TextUnits.sp(12), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.4d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16645977, null);
        // Same size, weight, spacing and line height as titleSmall (14sp, Medium, 0.1, 20sp), so
        // the two roles render alike.
        TextStyle labelLarge = new TextStyle(0L, TextUnits.sp(14), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.1d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(20), null, null, null, 0, 0, null, 16645977, null);
        TextStyle labelMedium = new TextStyle(0L, TextUnits.sp(12), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16645977, null);
        // The fifteenth style, built inline, fills the last label slot. It matches labelMedium
        // except for its 11sp size against 12sp.
        appTypography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, new TextStyle(0L, TextUnits.sp(11), FontWeight.Companion.getMedium(), null, null, FontFamily.Companion.getDefault(), null, TextUnits.fractionalSp(0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16645977, null));
    }

    /**
     * Returns the shared instance built when the class loads, not a new copy per call.
     */
    public static final Typography getAppTypography() {
        return appTypography;
    }
}
