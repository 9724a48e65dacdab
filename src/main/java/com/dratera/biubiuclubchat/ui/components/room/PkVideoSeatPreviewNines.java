/*
 * Renders a PkVideoSeat preview with the seat built by access$3100 from "999999". It passes 2
 * where the eights preview passes 4 and the plain one passes 6. The generic invoke casts and
 * forwards, and the typed invoke draws unless Compose reports no change. The wrapper is held in
 * PkVideoSeatSingletons as ninesPreview.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewNines implements p_2 {
    public static final PkVideoSeatPreviewNines INSTANCE = new PkVideoSeatPreviewNines();

    PkVideoSeatPreviewNines() {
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
                ComposerKt.traceEventStart(-109675216, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$-109675216.<anonymous> (PkVideoSeat.kt:372)");
            }
            // Same call shape as the eights and plain previews: null third argument, true sixth
            // argument, and flags 196608 and 93.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("999999", false, false, 2, null), null, false, false, true, null, composer, 196608, 93);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
