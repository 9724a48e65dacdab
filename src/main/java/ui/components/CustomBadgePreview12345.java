/*
 * Composes one CustomBadge_KHWaVHc with the five-digit int 12345 and zero, null or false for its
 * other value arguments. Its flag words differ from those of the smaller-count previews.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class CustomBadgePreview12345 implements p_2 {
    public static final CustomBadgePreview12345 INSTANCE = new CustomBadgePreview12345();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Casts the generic arguments, runs the typed body and returns N_2.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, skipToGroupEnd
        // replaces the body.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1544425459, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomBadgeKt.lambda$1544425459.<anonymous> (CustomBadge.kt:124)");
            }
            CustomBadgeKt.CustomBadge_KHWaVHc(12345, null, 0.0f, 0L, false, 0L, 0L, composer, 24582, 110);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
