/*
 * Supplies the Compose preview body for RoomOnlineUsersChip, showing it with three sample top
 * users and a no-op click handler. The untyped invoke unboxes the composer and flags and forwards
 * them to the typed invoke, which skips when allowed. Otherwise it builds the user list, takes the
 * handler from the composer's remembered slot or stores it there, and passes both to
 * RoomOnlineUsersChip. RoomOnlineUsersChipLambdas wraps INSTANCE under the same key used for
 * tracing.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.m_2;

import com.dratera.biubiuclubchat.data.model.RoomEvent;

import gd.Unit;

import hd.v_2;

import java.util.List;

import ui.unit.h_2;

import wd.Function0;
import wd.Function2;

final class RoomOnlineUsersChipContent implements Function2 {
    public static final RoomOnlineUsersChipContent INSTANCE = new RoomOnlineUsersChipContent();

    RoomOnlineUsersChipContent() {
    }

    // Click handler for the preview; does nothing.
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer it, int $composer) {
        // Skips only when the low two flag bits equal 2 and the composer allows skipping.
        if (((($composer & 3) ^ 2) != 0) || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1907718917, $composer, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomOnlineUsersChipKt.lambda$1907718917.<anonymous> (RoomOnlineUsersChip.kt:103)");
            }
            // Each sample user has only its first field set; the second is left empty.
            List usersList = v_2.r(new RoomEvent.TopThreeUser[]{new RoomEvent.TopThreeUser("user1", ""), new RoomEvent.TopThreeUser("user2", ""), new RoomEvent.TopThreeUser("user3", "")});
            it.startReplaceGroup(1849434622);
            Object value$iv = it.rememberedValue();
            Object obj = Composer.Companion.getEmpty();
            // On first composition the slot holds the Empty sentinel, so the no-op lambda is
            // created and stored once. Later recompositions reuse that same instance, so the
            // handler argument stays the same object.
            if (value$iv == obj) {
                value$iv = (Function0) () -> {
                    return invoke$lambda$1$lambda$0();
                };
                it.updateRememberedValue(value$iv);
            }
            Function0 function0 = (Function0) value$iv;
            // The replace group must be closed here to balance startReplaceGroup before the chip
            // is composed.
            it.endReplaceGroup();
            RoomOnlineUsersChipKt.RoomOnlineUsersChip(usersList, 94, function0, e1_2.n(m_2.d0, h_2.h(16)), it, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        it.skipToGroupEnd();
    }
}
