/*
 * Calls RoomSecondaryHeaderKt.RoomRankChip2 with the text "23", a no-op callback held in the
 * composer across recompositions, and null for its third argument.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.Unit;
import wd.Function0;
import wd.Function2;

final class RoomSecondaryHeaderTagLambda implements Function2 {
    /**
     * Stateless singleton; RoomSecondaryHeaderLambdas wraps it under key -519908996.
     */
    public static final RoomSecondaryHeaderTagLambda INSTANCE = new RoomSecondaryHeaderTagLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts its arguments to Composer and Number; other types throw ClassCastException.
        // Returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When i & 3 is 2, e.g. i = 6, and the composer is skipping, the chip is left unchanged.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-519908996, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomSecondaryHeaderKt.lambda$-519908996.<anonymous> (RoomSecondaryHeader.kt:297)");
        }
        composer.startReplaceGroup(1849434622);
        Object obj = composer.rememberedValue();
        // First composition finds the slot empty and stores the new lambda; later passes reuse
        // that stored instance.
        if (obj == Composer.Companion.getEmpty()) {
            obj = new Function0() {
                @Override
                public final Object invoke() {
                    return emptyAction();
                }
            };
            composer.updateRememberedValue(obj);
        }
        composer.endReplaceGroup();
        RoomSecondaryHeaderKt.RoomRankChip2("23", (Function0) obj, null, composer, 54, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }
}
