/*
 * Holds one composable wrapper for each PkVideoArea sample, built once during class initialisation
 * and returned by getters, so every caller shares the same instance. Each key given to
 * composableLambdaInstance equals the key that its target class passes to traceEventStart. The
 * false argument creates the wrapper untracked.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/* compiled from: PkVideoTpl.kt */
public final class PkVideoLambdas {
    public static final PkVideoLambdas INSTANCE = new PkVideoLambdas();

    /* renamed from: lambda$-906542872 */
    private static p_2 hostMicLambda = ComposableLambdaKt.composableLambdaInstance(-906542872, false, PkVideoHostMicLambda.INSTANCE);

    /* renamed from: lambda$1659567695 */
    private static p_2 threeAreaLambda = ComposableLambdaKt.composableLambdaInstance(1659567695, false, PkVideoThreeAreaLambda.INSTANCE);

    /* renamed from: lambda$-985262802 */
    private static p_2 fourAreaLambda = ComposableLambdaKt.composableLambdaInstance(-985262802, false, PkVideoFourAreaLambda.INSTANCE);

    /* renamed from: lambda$491371440 */
    private static p_2 twoAreaLambda = ComposableLambdaKt.composableLambdaInstance(491371440, false, PkVideoTwoAreaLambda.INSTANCE);

    /**
     * Returns the stored wrapper, not a new one.
     */
    public final p_2 getHostMicLambda() {
        return hostMicLambda;
    }

    public final p_2 getFourAreaLambda() {
        return fourAreaLambda;
    }

    public final p_2 getThreeAreaLambda() {
        return threeAreaLambda;
    }

    public final p_2 getTwoAreaLambda() {
        return twoAreaLambda;
    }
}
