/*
 * Renders a four-seat PK chat area styled with a blue-win result, using MicInfo entries made by
 * PkChatTplKt.createMicInfo. PkChatTplSingletons wraps INSTANCE under the same key this body
 * passes to traceEventStart.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class BlueWinPkLambda implements Function2 {
    public static final BlueWinPkLambda INSTANCE = new BlueWinPkLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Reuses the previous output when the change flags report nothing changed and the composer
        // is in skipping mode.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-32801425, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkChatTplKt.lambda$-32801425.<anonymous> (PkChatTpl.kt:290)");
        }
        // Capacity 4 matches the loop, which fills indexes 0 to 3, so the list never has to grow.
        ArrayList<MicInfo> list = new ArrayList<>(4);
        for (int index = 0; index < 4; index++) {
            list.add(PkChatTplKt.createMicInfo(index));
        }
        // The style passes 0 and PkResult.BLUE_WIN where the other seat variants pass 754 and
        // null.
        PkChatTplKt.PkChatArea(4, list, null, null, null, null, null, null, new PkChatAreaStyle(null, 12800L, 9600L, 0, PkResult.BLUE_WIN, false, null, 105, null), null, composer, 6, 764);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
