/*
 * Renders a PkVideoSeat preview for "23456" with Side.RIGHT as the third argument and both
 * booleans after it false. The untyped invoke casts its arguments and forwards, and the typed
 * invoke draws or skips according to the Compose change flags. The key 1986364248 links tracing to
 * the wrapper in PkVideoSeatSingletons.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewRightAligned implements p_2 {
    public static final PkVideoSeatPreviewRightAligned INSTANCE = new PkVideoSeatPreviewRightAligned();

    PkVideoSeatPreviewRightAligned() {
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
                ComposerKt.traceEventStart(1986364248, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$1986364248.<anonymous> (PkVideoSeat.kt:399)");
            }
            // Compared with the plain preview, supplying Side.RIGHT changes the trailing flags
            // from 196608 and 93 to 196992 and 89.
            PkVideoSeatKt.PkVideoSeat(null, PkVideoSeatKt.access$3100("23456", false, false, 2, null), Side.RIGHT, false, false, true, null, composer, 196992, 89);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
