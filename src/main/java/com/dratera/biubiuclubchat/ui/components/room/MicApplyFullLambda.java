/*
 * Composes the priority-connect dialog as a cached composable, with the fixed values 312 and 500
 * and three callbacks that do nothing. The typed invoke remembers each callback in its own replace
 * group, in the order mic-selected, confirm, cancel. This keeps each slot read paired with the
 * value written there on the first composition. It then passes all three callbacks to
 * RoomMicApplyUi.showPriorityConnectDialog.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.l_2;
import wd.p_2;

/**
 * @noinspection unused
 */
final class MicApplyFullLambda implements p_2 {
    public static final MicApplyFullLambda INSTANCE = new MicApplyFullLambda();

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
                ComposerKt.traceEventStart(1180507513, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMicApplyKt.lambda$1180507513.<anonymous> (RoomMicApply.kt:958)");
            }

            // Each remember sits in its own start/end replace group. Dropping an endReplaceGroup
            // would leave the composer's group structure unbalanced.
            $composer.startReplaceGroup(1849434622);
            Object rememberedMicSelected = $composer.rememberedValue();
            if (rememberedMicSelected == Composer.Companion.getEmpty()) {
                // The mic-selected callback receives a boxed Integer and unboxes it when calling
                // ignoreMicSelected, so a null argument would throw on unboxing.
                rememberedMicSelected = (l_2) selected -> ignoreMicSelected((Integer) selected);
                $composer.updateRememberedValue(rememberedMicSelected);
            }

            l_2 micSelected = (l_2) rememberedMicSelected;
            $composer.endReplaceGroup();
            // All three groups use the same key, so their order must stay fixed for each
            // remembered slot to line up across recompositions.
            $composer.startReplaceGroup(1849434622);
            Object rememberedConfirm = $composer.rememberedValue();
            if (rememberedConfirm == Composer.Companion.getEmpty()) {
                rememberedConfirm = (wd.a_2) MicApplyFullLambda::ignoreConfirm;
                $composer.updateRememberedValue(rememberedConfirm);
            }

            wd.a_2 onConfirm = (wd.a_2) rememberedConfirm;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1849434622);
            Object rememberedCancel = $composer.rememberedValue();
            if (rememberedCancel == Composer.Companion.getEmpty()) {
                rememberedCancel = (wd.a_2) MicApplyFullLambda::ignoreCancel;
                $composer.updateRememberedValue(rememberedCancel);
            }

            wd.a_2 onCancel = (wd.a_2) rememberedCancel;
            $composer.endReplaceGroup();
            RoomMicApplyUi.showPriorityConnectDialog(312, 500, micSelected, onConfirm, onCancel, $composer, 28086);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

    }

    /**
     * The argument is ignored, and like the other two callbacks this returns the shared gd.N_2.a
     * value.
     */
    private static final gd.N_2 ignoreMicSelected(int it) {
        return gd.N_2.a;
    }

    private static final gd.N_2 ignoreConfirm() {
        return gd.N_2.a;
    }

    private static final gd.N_2 ignoreCancel() {
        return gd.N_2.a;
    }
}
