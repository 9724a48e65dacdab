/*
 * Keeps one composable lambda, built at class load around RoomOnlineUsersChipContent.INSTANCE, and
 * returns that same instance from getContent.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

// Holds the shared composable lambda for the RoomOnlineUsersChip preview.
public final class RoomOnlineUsersChipLambdas {
    public static final RoomOnlineUsersChipLambdas INSTANCE = new RoomOnlineUsersChipLambdas();

    /**
     * The key 1907718917 matches the one RoomOnlineUsersChipContent passes to traceEventStart.
     */
    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(1907718917, false, RoomOnlineUsersChipContent.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
