/*
 * Renders a four-seat PK chat area with no result set, from four MicInfo entries built by
 * PkChatTplKt.createMicInfo. PkChatTplSingletons registers INSTANCE under the key this body traces
 * with.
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

final class FourSeatPkLambda implements Function2 {
    public static final FourSeatPkLambda INSTANCE = new FourSeatPkLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Keeps the earlier output when the flags report no change and the composer is skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-432015110, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkChatTplKt.lambda$-432015110.<anonymous> (PkChatTpl.kt:254)");
        }
        // Four entries for indexes 0 to 3, matching the seat count 4 passed first to PkChatArea.
        ArrayList<MicInfo> list = new ArrayList<>(4);
        for (int index = 0; index < 4; index++) {
            list.add(PkChatTplKt.createMicInfo(index));
        }
        // BlueWinPkLambda also shows four seats, but its style passes 0 and PkResult.BLUE_WIN
        // where this one passes 754 and a null result.
        PkChatTplKt.PkChatArea(4, list, null, null, null, null, null, null, new PkChatAreaStyle(null, 12800L, 9600L, 754, null, false, null, 113, null), null, composer, 6, 764);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
