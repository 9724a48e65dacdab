/*
 * Keeps one composable lambda, built at class load around ChatTplC1Content.INSTANCE, and returns
 * that same instance from getContent.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

// Holds the shared composable lambda for the ChatTplC1 preview.
public final class ChatTplC1Lambdas {
    public static final ChatTplC1Lambdas INSTANCE = new ChatTplC1Lambdas();

    /**
     * The key -2118434363 matches the one ChatTplC1Content passes to traceEventStart.
     */
    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(-2118434363, false, ChatTplC1Content.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
