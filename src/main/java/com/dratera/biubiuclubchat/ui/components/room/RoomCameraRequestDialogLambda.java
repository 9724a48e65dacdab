/*
 * Renders RoomCameraRequestDialog with two remembered callbacks that do nothing. Each callback
 * lives in its own replace group and slot, created on first composition and reused afterwards, so
 * the dialog receives the same two instances on every recomposition.
 * RoomCameraRequestDialogSingletons wraps INSTANCE under the key this body traces with.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class RoomCameraRequestDialogLambda implements Function2 {
    public static final RoomCameraRequestDialogLambda INSTANCE = new RoomCameraRequestDialogLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    // Both dialog callbacks do nothing here.
    private static final Unit primaryNoOp() {
        return Unit.INSTANCE;
    }

    private static final Unit secondaryNoOp() {
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Keeps the earlier output when the flags report no change and the composer is skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-95670875, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomCameraRequestDialogKt.lambda$-95670875.<anonymous> (RoomCameraRequestDialog.kt:118)");
        }
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue = composer.rememberedValue();
        // The companion is read once and used for both Empty checks below.
        Composer.Companion companion = Composer.Companion;
        // Empty means the slot has not been written yet, so the lambda is built only on the first
        // composition.
        if (objRememberedValue == companion.getEmpty()) {
            objRememberedValue = (Function0) () -> primaryNoOp();
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 primaryAction = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        // Slots are matched by position, so this second group must stay after the first for each
        // callback to get back its own lambda.
        composer.startReplaceGroup(1849434622);
        Object secondRememberedValue = composer.rememberedValue();
        if (secondRememberedValue == companion.getEmpty()) {
            secondRememberedValue = (Function0) () -> secondaryNoOp();
            composer.updateRememberedValue(secondRememberedValue);
        }
        Function0 secondaryAction = (Function0) secondRememberedValue;
        composer.endReplaceGroup();
        // primaryAction is passed first and secondaryAction second, matching the order in which
        // their slots were read.
        RoomCameraRequestDialogKt.RoomCameraRequestDialog(primaryAction, secondaryAction, 0, composer, 54, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
