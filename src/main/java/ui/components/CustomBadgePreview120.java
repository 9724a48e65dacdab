/*
 * Composes one CustomBadge_KHWaVHc with the int 120 and zero, null or false for its other value
 * arguments. It is the body of a composable lambda that skips itself when allowed.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class CustomBadgePreview120 implements p_2 {
    public static final CustomBadgePreview120 INSTANCE = new CustomBadgePreview120();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Unboxes the Composer and the changed flags from the generic arguments, delegates to the
        // typed body, and returns N_2.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-408820940, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomBadgeKt.lambda$-408820940.<anonymous> (CustomBadge.kt:116)");
            }
            CustomBadgeKt.CustomBadge_KHWaVHc(120, null, 0.0f, 0L, false, 0L, 0L, composer, 6, 126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
