/*
 * Wraps the four RoomSecondaryHeader singletons with ComposableLambdaKt.composableLambdaInstance
 * once, at class initialization, and exposes each through a getter so callers share the same
 * wrapper.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

// Composable singleton lambdas of RoomSecondaryHeader.kt
public final class RoomSecondaryHeaderLambdas {
    public static final RoomSecondaryHeaderLambdas INSTANCE = new RoomSecondaryHeaderLambdas();

    /**
     * Each key equals the trace key used inside the wrapped class, e.g. 1986417413 for
     * RoomSecondaryHeaderCountLambda.
     */
    private static Function2 countLambda = ComposableLambdaKt.composableLambdaInstance(1986417413, false, RoomSecondaryHeaderCountLambda.INSTANCE);

    private static Function2 tagLambda = ComposableLambdaKt.composableLambdaInstance(-519908996, false, RoomSecondaryHeaderTagLambda.INSTANCE);

    private static Function2 badgeLambda = ComposableLambdaKt.composableLambdaInstance(-592502413, false, RoomSecondaryHeaderBadgeLambda.INSTANCE);

    private static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(1705021940, false, RoomSecondaryHeaderIconLambda.INSTANCE);

    /**
     * Getters return the same stored wrapper on every call.
     */
    public final Function2 getCountLambda() {
        return countLambda;
    }

    public final Function2 getTagLambda() {
        return tagLambda;
    }

    public final Function2 getBadgeLambda() {
        return badgeLambda;
    }

    public final Function2 getIconLambda() {
        return iconLambda;
    }
}
