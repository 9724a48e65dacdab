package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

// Cached composable lambda that draws a rank image from a drawable resource id.
public final class RoomRankSingletons {
    public static final RoomRankSingletons INSTANCE = new RoomRankSingletons();

    /**
     * This is a Function3 because the drawable id comes before the Composer. The key matches the
     * trace key in RoomRankIconLambda.
     */
    private static Function3 rankIcon = ComposableLambdaKt.composableLambdaInstance(146208112, false, RoomRankIconLambda.INSTANCE);

    public final Function3 getRankIcon() {
        return rankIcon;
    }
}
