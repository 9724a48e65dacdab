/*
 * Creates four composable-lambda wrappers at class load, one for each mic-apply lambda class, and
 * exposes each through its own getter so every caller gets the same instance. Each key given to
 * composableLambdaInstance equals the trace key used inside the wrapped class, for example
 * 774748105 for MicApplyButtonLambda.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/**
 * @noinspection unused
 */
public final class RoomMicApplySingletons {
    public static final RoomMicApplySingletons INSTANCE = new RoomMicApplySingletons();

    private static p_2 micApplyButtonLambda = ComposableLambdaKt.composableLambdaInstance(774748105, false, MicApplyButtonLambda.INSTANCE);

    private static p_2 micApplyRecentItemLambda = ComposableLambdaKt.composableLambdaInstance(1796718119, false, MicApplyRecentItemLambda.INSTANCE);

    private static p_2 micApplySelfItemLambda = ComposableLambdaKt.composableLambdaInstance(1825770652, false, MicApplySelfItemLambda.INSTANCE);

    private static p_2 micApplyFullLambda = ComposableLambdaKt.composableLambdaInstance(1180507513, false, MicApplyFullLambda.INSTANCE);

    public final p_2 getMicApplyFullLambda() {
        return micApplyFullLambda;
    }

    public final p_2 getMicApplyRecentItemLambda() {
        return micApplyRecentItemLambda;
    }

    public final p_2 getMicApplySelfItemLambda() {
        return micApplySelfItemLambda;
    }

    public final p_2 getMicApplyButtonLambda() {
        return micApplyButtonLambda;
    }
}
