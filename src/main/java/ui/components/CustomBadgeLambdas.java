/*
 * Holds five badge preview bodies and hands them out through getters. Each is wrapped once at
 * class load by composableLambdaInstance, under a key equal to that body's trace key.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class CustomBadgeLambdas {
    public static final CustomBadgeLambdas INSTANCE = new CustomBadgeLambdas();
    /**
     * The false argument makes the wrapper untracked. Every getter returns this same stored
     * instance, so callers share one wrapper per body.
     */
    private static p_2 badgePreview5 = ComposableLambdaKt.composableLambdaInstance(1947209761, false, CustomBadgePreview5.INSTANCE);
    private static p_2 badgePreviewIconSized = ComposableLambdaKt.composableLambdaInstance(821202786, false, CustomBadgePreviewIconSized.INSTANCE);
    /**
     * Wraps the preview that passes the badge text as the string "50" rather than an int.
     */
    private static p_2 badgePreview50 = ComposableLambdaKt.composableLambdaInstance(-1460623130, false, CustomBadgePreview50.INSTANCE);
    private static p_2 badgePreview120 = ComposableLambdaKt.composableLambdaInstance(-408820940, false, CustomBadgePreview120.INSTANCE);
    private static p_2 badgePreview12345 = ComposableLambdaKt.composableLambdaInstance(1544425459, false, CustomBadgePreview12345.INSTANCE);

    public final p_2 getBadgePreview50() {
        return badgePreview50;
    }

    public final p_2 getBadgePreview120() {
        return badgePreview120;
    }

    public final p_2 getBadgePreview12345() {
        return badgePreview12345;
    }

    public final p_2 getBadgePreview5() {
        return badgePreview5;
    }

    public final p_2 getBadgePreviewIconSized() {
        return badgePreviewIconSized;
    }
}
