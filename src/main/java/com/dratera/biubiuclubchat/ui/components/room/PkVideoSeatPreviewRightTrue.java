/*
 * Renders a PkVideoSeat preview for "12345" with Side.RIGHT, the fourth argument true and the
 * fifth false, so its booleans sit between the right-aligned and right-both cases. The untyped
 * invoke unpacks the composer and flag word for the typed invoke, which draws or skips. The key
 * -1531262079 is shared with its wrapper in PkVideoSeatSingletons.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewRightTrue implements p_2 {
    public static final PkVideoSeatPreviewRightTrue INSTANCE = new PkVideoSeatPreviewRightTrue();

    PkVideoSeatPreviewRightTrue() {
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
                ComposerKt.traceEventStart(-1531262079, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$-1531262079.<anonymous> (PkVideoSeat.kt:412)");
            }
            // Differs from the right-both preview only in the fifth argument, which is false here,
            // and in its trailing flags 200064 and 81.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("12345", false, false, 6, null), Side.RIGHT, true, false, true, null, composer, 200064, 81);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
