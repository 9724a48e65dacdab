/*
 * Renders a PkScoreBar preview with long values 12800 and 9600, which lie between the empty (0, 0)
 * and full (100, 1999900) previews. The untyped invoke forwards to the typed one, which draws
 * unless Compose reports that nothing changed. The key -55118703 ties the trace event to the
 * wrapper stored in PkScoreBarSingletons.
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
final class PkScoreBarPreviewMid implements p_2 {
    public static final PkScoreBarPreviewMid INSTANCE = new PkScoreBarPreviewMid();

    PkScoreBarPreviewMid() {
    }

    @Override
    public Object invoke(Object o, Object o2) {
        invoke((Composer) o, ((Number) o2).intValue());
        // Returns N_2.a whatever the typed call did, because the two-argument interface method
        // must return an Object.
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-55118703, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkScoreBarKt.lambda$-55118703.<anonymous> (PkScoreBar.kt:284)");
            }
            PkScoreBar.PkScoreBar__jt2gSs(e1_2.p(m_2.d0, 0.0f, h_2.h(16), 1, null), 12800L, 9600L, 0.0f, composer, 438, 8);
            // Tracing ends only if it is still in progress. Both paths then return without
            // reaching skipToGroupEnd.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
