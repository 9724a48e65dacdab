/*
 * Holds one composable lambda, created once at class load from RoomMainAreaContent.INSTANCE under
 * its trace key, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class RoomMainAreaLambda {
    public static final RoomMainAreaLambda INSTANCE = new RoomMainAreaLambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-1310113283, false, RoomMainAreaContent.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
