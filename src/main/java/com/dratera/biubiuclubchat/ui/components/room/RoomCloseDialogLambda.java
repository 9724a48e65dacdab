/*
 * Renders a CloseRoomDialog sample with four click callbacks, and each one only returns N_2.a.
 * Each callback is built inside its own replace group and cached in the composer's remembered slot
 * on first composition, so recompositions hand the dialog the same four objects. The four groups
 * share key 1849434622, so the composer tells them apart only by their order.
 * RoomCloseDialogLambdas registers this wrapper under key 1651199611.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.a_2;
import wd.p_2;

final class RoomCloseDialogLambda implements p_2 {
    public static final RoomCloseDialogLambda INSTANCE = new RoomCloseDialogLambda();

    RoomCloseDialogLambda() {
    }

    /**
     * None of these four handlers has a side effect. They only give the remembered lambdas a
     * target.
     */
    private static final N_2 onStayOnBackgroundClick() {
        return N_2.a;
    }

    private static final N_2 onEndDirectMessageClick() {
        return N_2.a;
    }

    private static final N_2 onCancelEndDirectMessageClick() {
        return N_2.a;
    }

    private static final N_2 onLeaveRoomClick() {
        return N_2.a;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts the composer, unboxes the flags and always returns N_2.a.
        invoke((Composer) composer, ((Number) changed).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1651199611, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomCloseDialogKt.lambda$1651199611.<anonymous> (RoomCloseDialog.kt:96)");
            }
            // Every startReplaceGroup here must be matched by endReplaceGroup before the next
            // block starts, or the composer's group structure breaks.
            $composer.startReplaceGroup(1849434622);
            Object rememberedStay = $composer.rememberedValue();
            // The slot is empty only on first composition. Afterwards the lambda stored in that
            // pass comes back, and the same holds for the three blocks below.
            if (rememberedStay == Composer.Companion.getEmpty()) {
                rememberedStay = (a_2) () -> onStayOnBackgroundClick();
                $composer.updateRememberedValue(rememberedStay);
            }
            a_2 onStayOnBackground = (a_2) rememberedStay;
            $composer.endReplaceGroup();
            // This block reuses the same group key as the one above and is told apart from it by
            // position alone.
            $composer.startReplaceGroup(1849434622);
            Object rememberedEnd = $composer.rememberedValue();
            if (rememberedEnd == Composer.Companion.getEmpty()) {
                rememberedEnd = (a_2) () -> onEndDirectMessageClick();
                $composer.updateRememberedValue(rememberedEnd);
            }
            a_2 onEndDirectMessage = (a_2) rememberedEnd;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1849434622);
            Object rememberedCancel = $composer.rememberedValue();
            if (rememberedCancel == Composer.Companion.getEmpty()) {
                rememberedCancel = (a_2) () -> onCancelEndDirectMessageClick();
                $composer.updateRememberedValue(rememberedCancel);
            }
            a_2 onCancelEndDirectMessage = (a_2) rememberedCancel;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1849434622);
            Object rememberedLeave = $composer.rememberedValue();
            if (rememberedLeave == Composer.Companion.getEmpty()) {
                rememberedLeave = (a_2) () -> onLeaveRoomClick();
                $composer.updateRememberedValue(rememberedLeave);
            }
            a_2 onLeaveRoom = (a_2) rememberedLeave;
            $composer.endReplaceGroup();
            // Default mask 1 sets bit 0, so the first parameter takes its default and the false
            // written here is ignored. The four callbacks go in explicitly in the order stay, end,
            // cancel, leave.
            RoomCloseDialogKt.CloseRoomDialog(false, onStayOnBackground, onEndDirectMessage, onCancelEndDirectMessage, onLeaveRoom, $composer, 28080, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is reached when the low two bits of $changed equal 2 while the composer is
            // skipping, so the dialog is not rebuilt.
            $composer.skipToGroupEnd();
        }
    }
}
