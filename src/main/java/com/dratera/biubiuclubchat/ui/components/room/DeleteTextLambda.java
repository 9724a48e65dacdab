/*
 * Renders the localized delete label for the room message list as a cached composable that takes
 * no parameters. The boxed invoke forwards to the typed invoke, which skips when allowed.
 * Otherwise it resolves common_delete through SafeStringUtils.safeStringResource with no format
 * arguments. It then draws the label with m8_2.Text_Nvy7gAk, supplying only the text and a colour
 * from w0_2.b and leaving the other arguments at null, zero or false.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.material3.m8_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.w0_2;

import com.dratera.biubiuclubchat.R;

import app.ui.resources.SafeStringUtils;

import wd.p_2;

/** @noinspection unused*/
final class DeleteTextLambda implements p_2 {

    public static final DeleteTextLambda INSTANCE = new DeleteTextLambda();

    @Override
    public Object invoke(Object $composer, Object $changed) {
        invoke((Composer) $composer, ((Number) $changed).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // A $changed whose low two bits equal 2 while the composer can skip means nothing needs
        // redrawing, so the whole group is jumped over.
        if ((($changed & 3) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Tracing brackets the body only while a trace is active. The key 10199731 matches the
            // one used in RoomMessageListSingletons.
            ComposerKt.traceEventStart(
                    10199731,
                    $changed, -1,
                    "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMessageListKt.lambda$10199731.<anonymous>" +
                            " (RoomMessageList.kt:225)"
            );
        }
        String s = SafeStringUtils.safeStringResource(R.string.common_delete, new Object[0], $composer, 0);
        long color = w0_2.b.getRed_0d7_KjU();
        m8_2.Text_Nvy7gAk(
                s,
                null,
                color,
                null,
                0L,
                null,
                null,
                null,
                0L, null, null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                $composer,
                384,
                0,
                262138
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
