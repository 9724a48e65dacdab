/*
 * Holds one composable lambda, built once at class load from ChatTplA22Content.INSTANCE under its
 * trace key, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ChatTplA22Lambda {
    public static final ChatTplA22Lambda INSTANCE = new ChatTplA22Lambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-570365523, false, ChatTplA22Content.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
