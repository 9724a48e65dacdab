/*
 * Creates at class initialization one composable lambda wrapping RoomCameraRequestDialogLambda
 * under key -95670875, matching that lambda's trace key; getRequestDialog returns the same wrapper
 * on every call.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Cached composable lambda that renders RoomCameraRequestDialog.
public final class RoomCameraRequestDialogSingletons {
    public static final RoomCameraRequestDialogSingletons INSTANCE = new RoomCameraRequestDialogSingletons();

    private static Function2 requestDialog = ComposableLambdaKt.composableLambdaInstance(-95670875, false, RoomCameraRequestDialogLambda.INSTANCE);

    public final Function2 getRequestDialog() {
        return requestDialog;
    }
}
