/*
 * Renders a PkVideoSeat preview with no seat: every object argument is null and every boolean is
 * false. The typed invoke draws or skips, while the untyped invoke adapts the generic two-argument
 * call. PkVideoSeatSingletons wraps INSTANCE under key 813042488.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

import gd.N_2;

/* compiled from: PkVideoSeat.kt */
final class PkVideoSeatPreviewEmpty implements p_2 {
    public static final PkVideoSeatPreviewEmpty INSTANCE = new PkVideoSeatPreviewEmpty();

    PkVideoSeatPreviewEmpty() {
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
                ComposerKt.traceEventStart(813042488, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoSeatKt.lambda$813042488.<anonymous> (PkVideoSeat.kt:390)");
            }
            // Unlike every other seat preview, this one makes no access$3100 call, and its
            // trailing flags 48 and 125 differ from all of theirs.
            PkVideoSeatKt.PkVideoSeat(null, null, null, false, false, false, null, composer, 48, 125);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
