/*
 * Renders a two-seat PkVideoArea sample with one MicInfo whose user id is "u1", wrapped as a p_2
 * that PkVideoLambdas registers under key -906542872. Unlike the empty samples, it passes a mic
 * list as well as the seat count and battle data.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;

import gd.N_2;

import hd.v_2;

import wd.p_2;

final class PkVideoHostMicLambda implements p_2 {
    public static final PkVideoHostMicLambda INSTANCE = new PkVideoHostMicLambda();

    PkVideoHostMicLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the composer and flags for the typed overload and always returns N_2.a.
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // This is the same skip rule as the other samples: when the low two bits of $changed equal
        // 2 and the composer is skipping, it jumps to the group end.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-906542872, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkVideoTplKt.lambda$-906542872.<anonymous> (PkVideoTpl.kt:198)");
            }
            // Preview: two-seat PK area with a single host on the mic
            MicInfo mainUser = new MicInfo(1, 1, false, false, new MicUserInfo("u1", "im_1", null, null, "主播", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131052, null), null, 0, null, null, false, 0L, 2028, null);
            // Mask 762 clears bits 0, 2 and 8, so the seat count, the value built from mainUser
            // and the PkBattleUi are the explicit arguments.
            PkVideoKt.PkVideoArea(2, null, v_2.e(mainUser), null, null, null, null, null, new PkBattleUi(null, 12800L, 9600L, 754, null, false, null, 113, null), null, $composer, 390, 762);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
