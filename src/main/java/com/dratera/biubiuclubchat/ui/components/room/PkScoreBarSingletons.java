/*
 * Holds the three score bar previews and hands them out through getters that return the same
 * object on every call. Each is wrapped once, at class load, by
 * ComposableLambdaKt.composableLambdaInstance, using the key its block also passes to
 * traceEventStart.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/* compiled from: PkScoreBar.kt */
public final class PkScoreBarSingletons {
    public static final PkScoreBarSingletons INSTANCE = new PkScoreBarSingletons();
    /**
     * false is passed as the tracking flag for all three wrappers.
     */
    private static p_2 fullPreview = ComposableLambdaKt.composableLambdaInstance(1600884541, false, PkScoreBarPreviewFull.INSTANCE);
    private static p_2 emptyPreview = ComposableLambdaKt.composableLambdaInstance(421047144, false, PkScoreBarPreviewEmpty.INSTANCE);
    private static p_2 midPreview = ComposableLambdaKt.composableLambdaInstance(-55118703, false, PkScoreBarPreviewMid.INSTANCE);

    public final p_2 getMidPreview() {
        return midPreview;
    }

    public final p_2 getFullPreview() {
        return fullPreview;
    }

    public final p_2 getEmptyPreview() {
        return emptyPreview;
    }
}
