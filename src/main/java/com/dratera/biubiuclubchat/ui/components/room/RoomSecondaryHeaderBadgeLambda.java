/*
 * Calls RoomSecondaryHeaderKt.RoomSecondaryHeader with the text "99+", the number 5, two no-op
 * callbacks, and null, false or zero for the remaining arguments. The two callbacks are created on
 * first composition, kept in the composer and reused on recomposition. Apart from its key and
 * trace text, it differs from RoomSecondaryHeaderCountLambda only in that string.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.Unit;
import wd.Function0;
import wd.Function2;

final class RoomSecondaryHeaderBadgeLambda implements Function2 {
    /**
     * Stateless instance registered by RoomSecondaryHeaderLambdas under key -592502413.
     */
    public static final RoomSecondaryHeaderBadgeLambda INSTANCE = new RoomSecondaryHeaderBadgeLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts to Composer and Number, so other argument types throw ClassCastException; returns
        // Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips when the low two bits of i equal 2 and the composer is skipping; for i = 3 the
        // test fails and the header is composed again.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-592502413, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomSecondaryHeaderKt.lambda$-592502413.<anonymous> (RoomSecondaryHeader.kt:309)");
        }
        // The two groups share a key and are matched by position, so their order must not change.
        composer.startReplaceGroup(1849434622);
        Object obj = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (obj == companion.getEmpty()) {
            obj = new Function0() {
                @Override
                public final Object invoke() {
                    return firstAction();
                }
            };
            composer.updateRememberedValue(obj);
        }
        Function0 function0 = (Function0) obj;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj2 = composer.rememberedValue();
        if (obj2 == companion.getEmpty()) {
            obj2 = new Function0() {
                @Override
                public final Object invoke() {
                    return secondAction();
                }
            };
            composer.updateRememberedValue(obj2);
        }
        Function0 function02 = (Function0) obj2;
        composer.endReplaceGroup();
        // The two remembered callbacks go in fifth and sixth place, in creation order.
        RoomSecondaryHeaderKt.RoomSecondaryHeader(null, "99+", 5, false, function0, function02, false, null, null, 0L, null, null, false, null, composer, 221616, 0, 16329);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit firstAction() {
        return Unit.INSTANCE;
    }

    private static final Unit secondAction() {
        return Unit.INSTANCE;
    }
}
