/*
 * Exposes one composable lambda, created once in a static field around
 * ChatTplEmptyContent.INSTANCE, and hands out that same instance from getContent.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the shared composable lambda for the ChatTplEmpty preview.
public final class ChatTplEmptyLambdas {
    public static final ChatTplEmptyLambdas INSTANCE = new ChatTplEmptyLambdas();

    /**
     * The key -557531051 matches the preview's trace key.
     */
    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(-557531051, false, ChatTplEmptyContent.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
