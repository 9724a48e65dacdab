/*
 * Keeps one composable lambda, built at class load around ChatTplB9Content.INSTANCE, and returns
 * that same instance from getContent.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

// Holds the shared composable lambda for the ChatTplB9 preview.
public final class ChatTplB9Lambdas {
    public static final ChatTplB9Lambdas INSTANCE = new ChatTplB9Lambdas();

    /**
     * The key -76351835 matches the one ChatTplB9Content passes to traceEventStart.
     */
    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(-76351835, false, ChatTplB9Content.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
