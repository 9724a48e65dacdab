/*
 * Keeps two composable-lambda wrappers, one around DeleteTextLambda and one around
 * DeleteIconLambda. Each is created once at class load, using the same key as the trace key inside
 * the wrapped class. The getters return these stored wrappers, so all callers share one instance
 * per lambda.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/**
 * Compose 缓存
 */
public final class RoomMessageListSingletons {
    public static final RoomMessageListSingletons INSTANCE = new RoomMessageListSingletons();

    private static p_2 deleteTextLambda = ComposableLambdaKt.composableLambdaInstance(
            10199731,
            false,
            DeleteTextLambda.INSTANCE
    );

    private static p_2 deleteIconLambda = ComposableLambdaKt.composableLambdaInstance(
            -992813898,
            false,
            DeleteIconLambda.INSTANCE
    );

    public final p_2 getDeleteIconLambda() {
        return deleteIconLambda;
    }

    public final p_2 getDeleteTextLambda() {
        return deleteTextLambda;
    }
}
