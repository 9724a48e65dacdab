/*
 * Holds one composable lambda, created once at class load from RoomTopTipContent.INSTANCE under
 * its trace key, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class RoomTopTipLambda {
    public static final RoomTopTipLambda INSTANCE = new RoomTopTipLambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(134521533, false, RoomTopTipContent.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
