/*
 * Wraps the three RoomChatSetting singletons with ComposableLambdaKt.composableLambdaInstance
 * during class initialization and returns the same wrapper from each getter on every call.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

// Composable singleton lambdas of RoomChatSetting.kt
public final class RoomChatSettingLambdas {
    public static final RoomChatSettingLambdas INSTANCE = new RoomChatSettingLambdas();

    /**
     * Keys match the trace keys in the wrapped classes, e.g. 1957029965 for
     * RoomChatSettingTogglesLambda.
     */
    private static Function2 togglesLambda = ComposableLambdaKt.composableLambdaInstance(1957029965, false, RoomChatSettingTogglesLambda.INSTANCE);

    private static Function2 switchLambda = ComposableLambdaKt.composableLambdaInstance(1192492243, false, RoomChatSettingSwitchLambda.INSTANCE);

    private static Function2 groupLambda = ComposableLambdaKt.composableLambdaInstance(410167122, false, RoomChatSettingGroupLambda.INSTANCE);

    /**
     * Callers get the shared wrapper, not a fresh one.
     */
    public final Function2 getTogglesLambda() {
        return togglesLambda;
    }

    public final Function2 getSwitchLambda() {
        return switchLambda;
    }

    public final Function2 getGroupLambda() {
        return groupLambda;
    }
}
