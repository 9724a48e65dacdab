/*
 * Renders an eight-seat PK chat area with no result set, filling it with MicInfo entries made by
 * PkChatTplKt.createMicInfo. PkChatTplSingletons wraps INSTANCE under the key this body traces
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

final class EightSeatPkLambda implements Function2 {
    public static final EightSeatPkLambda INSTANCE = new EightSeatPkLambda();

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
            ComposerKt.traceEventStart(-2146569214, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkChatTplKt.lambda$-2146569214.<anonymous> (PkChatTpl.kt:278)");
        }
        // Eight entries for indexes 0 to 7, matching the seat count 8 passed first to PkChatArea;
        // the capacity avoids any regrowth.
        ArrayList<MicInfo> list = new ArrayList<>(8);
        for (int index = 0; index < 8; index++) {
            list.add(PkChatTplKt.createMicInfo(index));
        }
        // Same style as the four- and six-seat variants; only the seat count and the list differ.
        PkChatTplKt.PkChatArea(8, list, null, null, null, null, null, null, new PkChatAreaStyle(null, 12800L, 9600L, 754, null, false, null, 113, null), null, composer, 6, 764);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
