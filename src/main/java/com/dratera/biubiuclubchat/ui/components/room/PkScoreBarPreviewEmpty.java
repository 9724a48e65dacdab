/*
 * Renders a PkScoreBar preview whose two long values are both zero. The untyped invoke casts its
 * arguments and hands off to the typed invoke, which redraws or skips. PkScoreBarSingletons wraps
 * INSTANCE under key 421047144, the same key this class passes to traceEventStart.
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
final class PkScoreBarPreviewEmpty implements p_2 {
    public static final PkScoreBarPreviewEmpty INSTANCE = new PkScoreBarPreviewEmpty();

    PkScoreBarPreviewEmpty() {
    }

    @Override
    public Object invoke(Object o, Object o2) {
        invoke((Composer) o, ((Number) o2).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits of i equal 2 and the composer reports it is skipping;
        // any other combination redraws.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(421047144, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkScoreBarKt.lambda$421047144.<anonymous> (PkScoreBar.kt:276)");
            }
            // Passes 6 and 14 as the trailing flags, unlike the 438 and 8 used by the other two
            // score bar previews.
            PkScoreBar.PkScoreBar__jt2gSs(e1_2.p(m_2.d0, 0.0f, h_2.h(16), 1, null), 0L, 0L, 0.0f, composer, 6, 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
