/*
 * Builds three composable lambdas when the class initializes, each wrapping a lambda singleton
 * with composableLambdaInstance under the same key that lambda passes to traceEventStart. The
 * getters return those stored wrappers, so callers share one instance per variant.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Cached composable lambdas that render MuteAllSwitchSection in its different states.
public final class MuteAllSwitchSectionSingletons {
    public static final MuteAllSwitchSectionSingletons INSTANCE = new MuteAllSwitchSectionSingletons();

    private static Function2 plainSwitchSection = ComposableLambdaKt.composableLambdaInstance(1294755693, false, PlainSwitchSectionLambda.INSTANCE);

    private static Function2 mutedSwitchSection = ComposableLambdaKt.composableLambdaInstance(-957916408, false, MutedSwitchSectionLambda.INSTANCE);

    /**
     * Wraps LockedSwitchSectionLambda, which passes false then true to MuteAllSwitchSection; the
     * plain variant passes two falses and the muted one true then false.
     */
    private static Function2 lockedSwitchSection = ComposableLambdaKt.composableLambdaInstance(-782082643, false, LockedSwitchSectionLambda.INSTANCE);

    public final Function2 getPlainSwitchSection() {
        return plainSwitchSection;
    }

    public final Function2 getMutedSwitchSection() {
        return mutedSwitchSection;
    }

    public final Function2 getLockedSwitchSection() {
        return lockedSwitchSection;
    }
}
