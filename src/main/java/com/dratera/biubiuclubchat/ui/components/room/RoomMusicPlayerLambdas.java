/*
 * Creates six shared composable wrappers, one for each music player icon, and exposes each through
 * its own getter. Each wrapper is built once, when the class loads, from its content singleton.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class RoomMusicPlayerLambdas {
    public static final RoomMusicPlayerLambdas INSTANCE = new RoomMusicPlayerLambdas();
    /**
     * Each key equals the traceEventStart key in the matching content class; for example,
     * closeLambda and CloseIconContent both use 363452250. False is passed as the tracked flag for
     * all six wrappers.
     */
    private static p_2 nextLambda = ComposableLambdaKt.composableLambdaInstance(-150128418, false, NextIconContent.INSTANCE);
    private static p_2 minimizeLambda = ComposableLambdaKt.composableLambdaInstance(-838684741, false, MinimizeIconContent.INSTANCE);
    private static p_2 volumeUpLambda = ComposableLambdaKt.composableLambdaInstance(-881284348, false, VolumeUpIconContent.INSTANCE);
    private static p_2 previousLambda = ComposableLambdaKt.composableLambdaInstance(317736406, false, PreviousIconContent.INSTANCE);
    private static p_2 volumeDownLambda = ComposableLambdaKt.composableLambdaInstance(363106459, false, VolumeDownIconContent.INSTANCE);
    private static p_2 closeLambda = ComposableLambdaKt.composableLambdaInstance(363452250, false, CloseIconContent.INSTANCE);

    public final p_2 getNextLambda() {
        return nextLambda;
    }

    public final p_2 getMinimizeLambda() {
        return minimizeLambda;
    }

    public final p_2 getVolumeUpLambda() {
        return volumeUpLambda;
    }

    public final p_2 getPreviousLambda() {
        return previousLambda;
    }

    public final p_2 getVolumeDownLambda() {
        return volumeDownLambda;
    }

    public final p_2 getCloseLambda() {
        return closeLambda;
    }
}
