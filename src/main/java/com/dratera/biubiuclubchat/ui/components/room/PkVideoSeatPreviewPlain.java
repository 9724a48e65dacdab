/*
 * Renders a PkVideoSeat preview for the string "12345" with the third argument left null, so no
 * Side is passed. Control runs from the untyped invoke, which casts its arguments, to the typed
 * invoke. PkVideoSeatSingletons wraps INSTANCE under key 168259685.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewPlain implements p_2 {
    public static final PkVideoSeatPreviewPlain INSTANCE = new PkVideoSeatPreviewPlain();

    PkVideoSeatPreviewPlain() {
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        // The result is always N_2.a; the drawing happens only as a side effect on the composer.
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(168259685, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$168259685.<anonymous> (PkVideoSeat.kt:363)");
            }
            // The right-both and right-true previews use this same "12345" call with 6 and differ
            // only in the later arguments.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("12345", false, false, 6, null), null, false, false, true, null, composer, 196608, 93);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
