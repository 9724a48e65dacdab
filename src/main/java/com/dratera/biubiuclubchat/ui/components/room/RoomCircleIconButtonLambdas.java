/*
 * Holds the single wrapper for the gift-button sample, built once at class initialisation with key
 * 1144047379, the key that RoomCircleIconButtonLambda passes to traceEventStart.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/* compiled from: RoomCircleIconButton.kt */
public final class RoomCircleIconButtonLambdas {
    public static final RoomCircleIconButtonLambdas INSTANCE = new RoomCircleIconButtonLambdas();

    /* renamed from: lambda$1144047379 */
    private static p_2 iconButtonLambda = ComposableLambdaKt.composableLambdaInstance(1144047379, false, RoomCircleIconButtonLambda.INSTANCE);

    public final p_2 getIconButtonLambda() {
        return iconButtonLambda;
    }
}
