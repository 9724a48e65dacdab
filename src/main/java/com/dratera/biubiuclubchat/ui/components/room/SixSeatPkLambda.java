/*
 * Renders a six-seat PK chat area with no result set, using six MicInfo entries made by
 * PkChatTplKt.createMicInfo. PkChatTplSingletons wraps INSTANCE under the key this body passes to
 * traceEventStart.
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

final class SixSeatPkLambda implements Function2 {
    public static final SixSeatPkLambda INSTANCE = new SixSeatPkLambda();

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
            ComposerKt.traceEventStart(858191486, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$PkChatTplKt.lambda$858191486.<anonymous> (PkChatTpl.kt:266)");
        }
        // Six entries for indexes 0 to 5, matching the seat count 6 passed first to PkChatArea;
        // the capacity means the list never grows.
        ArrayList<MicInfo> list = new ArrayList<>(6);
        for (int index = 0; index < 6; index++) {
            list.add(PkChatTplKt.createMicInfo(index));
        }
        // Uses the same style as the four- and eight-seat variants, so only the seat count and the
        // list differ between them.
        PkChatTplKt.PkChatArea(6, list, null, null, null, null, null, null, new PkChatAreaStyle(null, 12800L, 9600L, 754, null, false, null, 113, null), null, composer, 6, 764);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
