/*
 * Renders a fixed two-seat PkVideoArea sample with an empty mic list, exposed as a p_2 that
 * PkVideoLambdas registers under key 491371440. It differs from the host-mic sample only in
 * passing no mic users.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class PkVideoTwoAreaLambda implements p_2 {
    public static final PkVideoTwoAreaLambda INSTANCE = new PkVideoTwoAreaLambda();

    PkVideoTwoAreaLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // It recomposes unless $changed has low bits equal to 2 and the composer is skipping. Then
        // the group is skipped.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(491371440, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoTplKt.lambda$491371440.<anonymous> (PkVideoTpl.kt:220)");
            }
            // With mask 766, only the seat count 2 (bit 0) and the PkBattleUi (bit 8) are
            // explicit. Every null in between takes its default.
            PkVideoKt.PkVideoArea(2, null, null, null, null, null, null, null, new PkBattleUi(null, 12800L, 9600L, 754, null, false, null, 113, null), null, $composer, ((0 << 3) & 896) | 6 | ((0 << 6) & 7168), 766);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
