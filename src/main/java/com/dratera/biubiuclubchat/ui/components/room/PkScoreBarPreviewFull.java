/*
 * Renders a PkScoreBar preview with long values 100 and 1999900, next to the empty (0, 0) and mid
 * (12800, 9600) variants. Control enters through the untyped invoke, which casts to a Composer and
 * an int flag word, and then the typed invoke draws or skips. PkScoreBarSingletons wraps INSTANCE
 * under key 1600884541.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.m_2;

import ui.unit.h_2;

import wd.p_2;

import gd.N_2;

/* compiled from: PkScoreBar.kt */
final class PkScoreBarPreviewFull implements p_2 {
    public static final PkScoreBarPreviewFull INSTANCE = new PkScoreBarPreviewFull();

    PkScoreBarPreviewFull() {
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // A first argument that is not a Composer throws ClassCastException, and a null second
        // argument throws on intValue.
        invoke((Composer) o, ((Number) o2).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1600884541, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkScoreBarKt.lambda$1600884541.<anonymous> (PkScoreBar.kt:296)");
            }
            // The first argument is built by e1_2.p exactly as in the empty and mid previews, and
            // 438 and 8 go in as the trailing flags.
            PkScoreBar.PkScoreBar__jt2gSs(e1_2.p(m_2.d0, 0.0f, h_2.h(16), 1, null), 100L, 1999900L, 0.0f, composer, 438, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
