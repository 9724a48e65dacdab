/*
 * Holds the seven PkVideoSeat previews and returns them through getters. Each is wrapped once, at
 * class load, by composableLambdaInstance, using the same key its block passes to traceEventStart.
 * The fields are private and are assigned only at their declarations, so every getter call yields
 * the same wrapper object.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/* compiled from: PkVideoSeat.kt */
public final class PkVideoSeatSingletons {
    public static final PkVideoSeatSingletons INSTANCE = new PkVideoSeatSingletons();
    /**
     * Each key here equals the one its block passes to traceEventStart, for example -1531262079
     * for the right-true preview. false is passed as the tracking flag.
     */
    private static p_2 rightTruePreview = ComposableLambdaKt.composableLambdaInstance(-1531262079, false, PkVideoSeatPreviewRightTrue.INSTANCE);
    private static p_2 ninesPreview = ComposableLambdaKt.composableLambdaInstance(-109675216, false, PkVideoSeatPreviewNines.INSTANCE);
    private static p_2 eightsPreview = ComposableLambdaKt.composableLambdaInstance(-326754392, false, PkVideoSeatPreviewEights.INSTANCE);
    private static p_2 rightAlignedPreview = ComposableLambdaKt.composableLambdaInstance(1986364248, false, PkVideoSeatPreviewRightAligned.INSTANCE);
    private static p_2 plainPreview = ComposableLambdaKt.composableLambdaInstance(168259685, false, PkVideoSeatPreviewPlain.INSTANCE);
    private static p_2 rightBothPreview = ComposableLambdaKt.composableLambdaInstance(502044924, false, PkVideoSeatPreviewRightBoth.INSTANCE);
    private static p_2 emptyPreview = ComposableLambdaKt.composableLambdaInstance(813042488, false, PkVideoSeatPreviewEmpty.INSTANCE);

    /**
     * The getters are instance methods over static fields, so callers reach them through INSTANCE.
     */
    public final p_2 getRightTruePreview() {
        return rightTruePreview;
    }

    public final p_2 getNinesPreview() {
        return ninesPreview;
    }

    public final p_2 getEightsPreview() {
        return eightsPreview;
    }

    public final p_2 getPlainPreview() {
        return plainPreview;
    }

    public final p_2 getRightAlignedPreview() {
        return rightAlignedPreview;
    }

    public final p_2 getRightBothPreview() {
        return rightBothPreview;
    }

    public final p_2 getEmptyPreview() {
        return emptyPreview;
    }
}
