/*
 * Renders a fixed three-seat PkVideoArea sample with no mic users, exposed as a p_2 that
 * PkVideoLambdas registers under key 1659567695. The generic invoke casts the composer, unboxes
 * the flags and calls the typed overload.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class PkVideoThreeAreaLambda implements p_2 {
    public static final PkVideoThreeAreaLambda INSTANCE = new PkVideoThreeAreaLambda();

    PkVideoThreeAreaLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // reports skipping.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1659567695, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoTplKt.lambda$1659567695.<anonymous> (PkVideoTpl.kt:228)");
            }
            // The seat count 3 and the PkBattleUi are the only explicit arguments, because mask
            // 766 has bits 0 and 8 clear. The $changed expression reduces to 0 | 6 | 0 = 6.
            PkVideoKt.PkVideoArea(3, null, null, null, null, null, null, null, new PkBattleUi(null, 12800L, 9600L, 754, null, false, null, 113, null), null, $composer, ((0 << 3) & 896) | 6 | ((0 << 6) & 7168), 766);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
