/*
 * Holds one composable lambda, built once at class load from ChatTplA10Content.INSTANCE under the
 * key its trace event also uses, and getLambda returns it.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ChatTplA10Lambda {
    public static final ChatTplA10Lambda INSTANCE = new ChatTplA10Lambda();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-467119377, false, ChatTplA10Content.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
