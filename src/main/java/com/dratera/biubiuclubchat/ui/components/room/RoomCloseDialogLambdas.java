/*
 * Holds the single wrapper for the close-dialog sample, built once with key 1651199611, which
 * matches the traceEventStart key in RoomCloseDialogLambda.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/* compiled from: RoomCloseDialog.kt */
public final class RoomCloseDialogLambdas {
    public static final RoomCloseDialogLambdas INSTANCE = new RoomCloseDialogLambdas();

    /* renamed from: lambda$1651199611 */
    private static p_2 closeDialogLambda = ComposableLambdaKt.composableLambdaInstance(1651199611, false, RoomCloseDialogLambda.INSTANCE);

    public final p_2 getCloseDialogLambda() {
        return closeDialogLambda;
    }
}
