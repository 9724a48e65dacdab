/*
 * Draws the white close icon of the room music player at size 25, using a drawable and a localized
 * description, as the composable body that RoomMusicPlayerLambdas registers under key 363452250.
 * The untyped invoke casts its arguments and forwards them to the typed invoke. The typed invoke
 * skips drawing when Compose reports nothing new, and it records a trace section only while
 * tracing is on.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.material3.E1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.w0_2;
import androidx.compose.ui.m_2;

import b1.c_2;

import app.ui.resources.b_2;

import ui.unit.h_2;

import wd.p_2;

final class CloseIconContent implements p_2 {
    public static final CloseIconContent INSTANCE = new CloseIconContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // A value of 2 in the low two flag bits, together with a skipping composer, means the icon
        // is already drawn unchanged.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(363452250, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMusicPlayerKt.lambda$363452250.<anonymous> (RoomMusicPlayer.kt:538)");
        }
        // The description is read through getString, so it follows the string resource. Size 25 is
        // one step above the minimize icon's 24, and 3456 is the flag mask for the fixed
        // arguments.
        E1_2.Icon_ww6aTOc_3(c_2.painterResource(com.dratera.biubiuclubchat.R.drawable.icon_music_close, composer, 0), b_2.INSTANCE.getString(com.dratera.biubiuclubchat.R.string.music_player_close), v1_2.t(m_2.d0, h_2.h(25)), w0_2.b.getWhite_0d7_KjU(), composer, 3456, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
