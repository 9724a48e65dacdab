/*
 * Holds one composable-lambda wrapper around RoomBannedDialogLambda, built at class load with key
 * 139475901 and the flag false. The getter returns that same wrapper on every call.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

/**
 * Compose 缓存
 */
public final class RoomBannedDialogSingletons {
    public static final RoomBannedDialogSingletons INSTANCE = new RoomBannedDialogSingletons();

    private static p_2 roomBannedDialogLambda = ComposableLambdaKt.composableLambdaInstance(139475901, false, RoomBannedDialogLambda.INSTANCE);

    public final p_2 getRoomBannedDialogLambda() {
        return roomBannedDialogLambda;
    }
}
