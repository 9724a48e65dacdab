/*
 * Composes one CustomBadge_KHWaVHc with the int 7, passing h_2.h(24) and w_2.h(14) in the third
 * and fourth positions. The other badge previews pass 0.0f and 0L there.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import ui.unit.h_2;
import ui.unit.w_2;

import wd.p_2;

final class CustomBadgePreviewIconSized implements p_2 {
    public static final CustomBadgePreviewIconSized INSTANCE = new CustomBadgePreviewIconSized();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Casts the generic arguments, delegates to the typed invoke and returns N_2.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // Skipped through skipToGroupEnd only when the low two bits of changed are 2 and the
        // composer reports skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(821202786, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomBadgeKt.lambda$821202786.<anonymous> (CustomBadge.kt:100)");
            }
            CustomBadgeKt.CustomBadge_KHWaVHc(7, null, h_2.h(24), w_2.h(14), false, 0L, 0L, composer, 3462, 114);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
