/*
 * Holds one composable lambda, created once at class load from ChatTplA16Content.INSTANCE under
 * its trace key, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ChatTplA16Lambda {
    public static final ChatTplA16Lambda INSTANCE = new ChatTplA16Lambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-2047697693, false, ChatTplA16Content.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
