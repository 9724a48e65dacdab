/*
 * Composes the room-banned dialog as a cached composable, with the fixed value 557 and a close
 * callback that does nothing. The boxed invoke forwards to the typed one, which skips when
 * allowed. Otherwise it remembers the callback once inside a replace group before calling
 * RoomBannedDialogKt.RoomBannedDialog.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

/**
 * @noinspection unused
 */
final class RoomBannedDialogLambda implements p_2 {
    public static final RoomBannedDialogLambda INSTANCE = new RoomBannedDialogLambda();

    @Override
    public Object invoke(Object $composer, Object $changed) {
        this.invoke((Composer) $composer, ((Number) $changed).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer $composer, int $changed) {
        if ((($changed & 3) != 2 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key 139475901 matches the key RoomBannedDialogSingletons passes when
                // it wraps this instance.
                ComposerKt.traceEventStart(139475901, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomBannedDialogKt.lambda$139475901.<anonymous> (RoomBannedDialog.kt:111)");
            }

            $composer.startReplaceGroup(1849434622);
            Object remembered = $composer.rememberedValue();
            // The callback is only created while the slot is empty, so later recompositions give
            // the dialog the same instance.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (wd.a_2) RoomBannedDialogLambda::ignoreClose;
                $composer.updateRememberedValue(remembered);
            }

            wd.a_2 onClose = (wd.a_2) remembered;
            $composer.endReplaceGroup();
            RoomBannedDialogKt.RoomBannedDialog(557, onClose, $composer, 54);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

    }

    private static final gd.N_2 ignoreClose() {
        return gd.N_2.a;
    }
}
