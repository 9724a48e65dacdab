/*
 * Composes one CustomBadge_KHWaVHc with the single-digit int 5 and zero, null or false for its
 * other value arguments, inside a skippable composable lambda body.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class CustomBadgePreview5 implements p_2 {
    public static final CustomBadgePreview5 INSTANCE = new CustomBadgePreview5();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Bridge from the generic two-argument invoke to the typed one; it always returns N_2.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace events are emitted only while tracing is active, and the end event is likewise
            // sent only in that case.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1947209761, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomBadgeKt.lambda$1947209761.<anonymous> (CustomBadge.kt:92)");
            }
            CustomBadgeKt.CustomBadge_KHWaVHc(5, null, 0.0f, 0L, false, 0L, 0L, composer, 6, 126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
