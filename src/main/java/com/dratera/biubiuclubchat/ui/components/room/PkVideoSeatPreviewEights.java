/*
 * Renders a PkVideoSeat preview whose seat argument is built by PkVideoSeatKt.access$3100 from the
 * string "8888888". The untyped invoke unpacks the composer and flag word, and the typed invoke
 * draws or skips. PkVideoSeatSingletons wraps INSTANCE under key -326754392.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewEights implements p_2 {
    public static final PkVideoSeatPreviewEights INSTANCE = new PkVideoSeatPreviewEights();

    PkVideoSeatPreviewEights() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Redraws when the low two bits of i are anything other than 2, or when the composer is
        // not skipping.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-326754392, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$-326754392.<anonymous> (PkVideoSeat.kt:381)");
            }
            // The string is one digit longer than the nines preview's "999999". The third argument
            // is null and the sixth is true.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("8888888", false, false, 4, null), null, false, false, true, null, composer, 196608, 93);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
