/*
 * Renders a RoomCircleIconButton sample that shows the gift icon at size h_2.h(36) with padding
 * h_2.h(6). Its click callback only returns N_2.a. The callback is stored in the composer's
 * remembered slot on first composition, so later recompositions pass the same object.
 * RoomCircleIconButtonLambdas registers this wrapper under key 1144047379.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.R;

import gd.N_2;

import ui.unit.h_2;

import wd.a_2;
import wd.p_2;

final class RoomCircleIconButtonLambda implements p_2 {
    public static final RoomCircleIconButtonLambda INSTANCE = new RoomCircleIconButtonLambda();

    RoomCircleIconButtonLambda() {
    }

    /**
     * This is the target of the remembered click lambda and has no side effect.
     */
    private static final N_2 onGiftClick() {
        return N_2.a;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1144047379, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomCircleIconButtonKt.lambda$1144047379.<anonymous> (RoomCircleIconButton.kt:98)");
            }
            Integer icon = R.mipmap.icon_gift;
            float size = h_2.h(36);
            float padding = h_2.h(6);
            // The replace group scopes the remembered slot, so the start and end calls must stay
            // paired.
            $composer.startReplaceGroup(1849434622);
            Object rememberedClick = $composer.rememberedValue();
            // The slot is empty only on the first composition. The lambda is created and stored
            // then, and every later pass reuses that object.
            if (rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = (a_2) () -> onGiftClick();
                $composer.updateRememberedValue(rememberedClick);
            }
            a_2 onClick = (a_2) rememberedClick;
            $composer.endReplaceGroup();
            // Mask 4069 leaves bits 1, 3, 4 and 12 clear, so icon, size, padding and onClick are
            // the only explicit arguments. Every null, 0L, false and 0 is replaced by its default.
            RoomCircleIconButtonKt.RoomCircleIconButton_jZ28w78(null, icon, null, size, padding, 0L, false, 0L, false, false, 0, false, onClick, $composer, 27648, 384, 4069);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is reached when the low two bits of $changed equal 2 and the composer is
            // skipping.
            $composer.skipToGroupEnd();
        }
    }
}
