/*
 * Renders a fixed four-seat PkVideoArea sample with no mic users, wrapped as a p_2 so that
 * PkVideoLambdas can register it under key -985262802. The generic invoke unboxes its arguments
 * and forwards them to the typed overload.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class PkVideoFourAreaLambda implements p_2 {
    public static final PkVideoFourAreaLambda INSTANCE = new PkVideoFourAreaLambda();

    PkVideoFourAreaLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body runs unless the low two bits of $changed equal 2 while the composer is
        // skipping. In that case skipToGroupEnd keeps the previous output.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-985262802, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoTplKt.lambda$-985262802.<anonymous> (PkVideoTpl.kt:236)");
            }
            // Default mask 766 has bits 0 and 8 clear, so only the seat count 4 and the PkBattleUi
            // are explicit arguments. The $changed expression evaluates to 6. Inside PkBattleUi,
            // mask 113 leaves only 12800L, 9600L and 754 explicit.
            PkVideoKt.PkVideoArea(4, null, null, null, null, null, null, null, new PkBattleUi(null, 12800L, 9600L, 754, null, false, null, 113, null), null, $composer, ((0 << 3) & 896) | 6 | ((0 << 6) & 7168), 766);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
