/*
 * Supplies the Compose preview body for ChatTplEmpty, which needs no sample data. The untyped
 * invoke unboxes the composer and flags and forwards them to the typed invoke, which either skips
 * or calls ChatTplEmpty, with trace events around the call when tracing is on.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.Unit;

import wd.Function2;

final class ChatTplEmptyContent implements Function2 {
    public static final ChatTplEmptyContent INSTANCE = new ChatTplEmptyContent();

    ChatTplEmptyContent() {
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer it, int $composer) {
        // Skips only when the low two flag bits equal 2 and the composer allows skipping;
        // otherwise the body recomposes.
        if (((($composer & 3) ^ 2) != 0) || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-557531051, $composer, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$ChatTplEmptyKt.lambda$-557531051.<anonymous> (ChatTplEmpty.kt:17)");
            }
            // The flags passed on are 0, so ChatTplEmpty gets no change information from this
            // caller.
            ChatTplEmptyKt.ChatTplEmpty(it, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        it.skipToGroupEnd();
    }
}
