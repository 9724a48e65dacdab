/*
 * Composes one CustomBadge_KHWaVHc whose first argument is the string "50" rather than an int,
 * with zero, null or false for its other value arguments.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class CustomBadgePreview50 implements p_2 {
    public static final CustomBadgePreview50 INSTANCE = new CustomBadgePreview50();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Casts the Composer and the changed flags out of the generic arguments, then returns
        // N_2.a after the typed call.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // The body is bypassed via skipToGroupEnd only when the low two bits of changed are 2 and
        // the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1460623130, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomBadgeKt.lambda$-1460623130.<anonymous> (CustomBadge.kt:108)");
            }
            CustomBadgeKt.CustomBadge_KHWaVHc("50", null, 0.0f, 0L, false, 0L, 0L, composer, 6, 126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
