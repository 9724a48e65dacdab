/*
 * Renders a PkVideoSeat preview for "12345" with Side.RIGHT and with the fourth and fifth
 * arguments both true, the most inputs set among the seat previews. The generic invoke casts and
 * forwards to the typed invoke, which draws unless skipped. PkVideoSeatSingletons wraps INSTANCE
 * under key 502044924.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewRightBoth implements p_2 {
    public static final PkVideoSeatPreviewRightBoth INSTANCE = new PkVideoSeatPreviewRightBoth();

    PkVideoSeatPreviewRightBoth() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(502044924, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$502044924.<anonymous> (PkVideoSeat.kt:426)");
            }
            // Only this preview sets both of these booleans to true, and its trailing flags become
            // 224640 and 65.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("12345", false, false, 6, null), Side.RIGHT, true, true, true, null, composer, 224640, 65);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
