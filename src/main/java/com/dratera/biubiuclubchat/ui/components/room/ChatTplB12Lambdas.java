/*
 * Holds one shared composable wrapper around ChatTplB12Content, created once under the same key
 * that the content uses for tracing, and returns it from getLambda.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class ChatTplB12Lambdas {
    public static final ChatTplB12Lambdas INSTANCE = new ChatTplB12Lambdas();
    private static p_2 lambda = ComposableLambdaKt.composableLambdaInstance(-746868631, false, ChatTplB12Content.INSTANCE);

    public final p_2 getLambda() {
        return lambda;
    }
}
