/*
 * Holds one shared composable wrapper around RoomMusicContent, created once under the key that the
 * content traces with, and returns it from getLambda.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class RoomMusicLambdas {
    public static final RoomMusicLambdas INSTANCE = new RoomMusicLambdas();
    private static p_2 lambda = ComposableLambdaKt.composableLambdaInstance(-1193328915, false, RoomMusicContent.INSTANCE);

    public final p_2 getLambda() {
        return lambda;
    }
}
