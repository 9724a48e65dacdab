/*
 * Draws the delete icon for the room message list as a cached composable that takes no parameters.
 * The Object-typed invoke unboxes the composer and change flags and forwards them to the typed
 * invoke. The typed invoke either skips, or loads the icon_delete drawable as a painter and passes
 * it on. It hands that painter to E1_2.Icon_ww6aTOc_3 with a null second argument, a modifier
 * built from m_2.d0 and h_2.h(20), and a colour taken from w0_2.b.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.w0_2;
import androidx.compose.ui.m_2;

import com.dratera.biubiuclubchat.R;

import ui.unit.h_2;

import wd.p_2;

/** @noinspection unused*/
final class DeleteIconLambda implements p_2 {

    public static final DeleteIconLambda INSTANCE = new DeleteIconLambda();

    @Override
    public Object invoke(Object $composer, Object $changed) {
        invoke((Composer) $composer, ((Number) $changed).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // When the low two bits of $changed equal 2 and the composer allows skipping, the previous
        // output is kept and nothing is drawn again.
        if ((($changed & 3) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // The trace key -992813898 matches the key RoomMessageListSingletons uses when it
            // wraps this instance.
            ComposerKt.traceEventStart(
                    -992813898,
                    $changed, -1,
                    "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMessageListKt.lambda$-992813898.<anonymous>" +
                            " (RoomMessageList.kt:231)"
            );
        }
        int id = R.drawable.icon_delete;
        L0.d_2 painter = b1.c_2.painterResource(id, $composer, 0);
        long tint = w0_2.b.getRed_0d7_KjU();
        m_2 modifier = m_2.d0;
        m_2 modifier2 = v1_2.t(modifier, h_2.h(20));
        androidx.compose.material3.E1_2.Icon_ww6aTOc_3(
                painter,
                null,
                modifier2,
                tint,
                $composer,
                3504,
                0
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
