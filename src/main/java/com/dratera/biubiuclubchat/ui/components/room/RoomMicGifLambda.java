/*
 * Holds one composable lambda, built once at class load from RoomMicGifContent.INSTANCE under its
 * trace key, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class RoomMicGifLambda {
    public static final RoomMicGifLambda INSTANCE = new RoomMicGifLambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(1044476711, false, RoomMicGifContent.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
