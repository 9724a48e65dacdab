/*
 * Composes the mic-apply header as a cached composable, with fixed arguments and a cancel callback
 * that does nothing. The typed invoke runs its body only when the change flags or the composer
 * rule out skipping. It remembers the callback inside a replace group and hands it to
 * RoomMicApplyUi.showMicApplyHeader together with 10 and false.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import wd.p_2;

/**
 * @noinspection unused
 */
final class MicApplyButtonLambda implements p_2 {
    public static final MicApplyButtonLambda INSTANCE = new MicApplyButtonLambda();

    @Override
    public Object invoke(Object $composer, Object $changed) {
        this.invoke((Composer) $composer, ((Number) $changed).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer $composer, int $changed) {
        // This condition is the negation of the skip test: the body runs unless the low two bits
        // of $changed equal 2 and the composer is skipping.
        if ((($changed & 3) != 2 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(774748105, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMicApplyKt.lambda$774748105.<anonymous> (RoomMicApply.kt:795)");
            }

            $composer.startReplaceGroup(1849434622);
            Object remembered = $composer.rememberedValue();
            // The empty sentinel only appears on the first composition, so the method reference is
            // created once. Later recompositions reuse the same callback instance.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (wd.a_2) MicApplyButtonLambda::ignoreCancel;
                $composer.updateRememberedValue(remembered);
            }

            wd.a_2 onCancel = (wd.a_2) remembered;
            $composer.endReplaceGroup();
            RoomMicApplyUi.showMicApplyHeader(10, false, onCancel, $composer, 390, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

    }

    private static final gd.N_2 ignoreCancel() {
        return gd.N_2.a;
    }
}
