/*
 * Renders the camera/voice toggle in its off state with a callback that ignores every change. The
 * untyped invoke casts the composer and unboxes the change flags, then forwards them to the typed
 * invoke. The typed invoke may skip, then remembers one callback instance and passes false, that
 * callback and a modifier to MicMenuKt.CameraVoiceToggle.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.m_2;

import ui.unit.h_2;

import gd.Unit;
import wd.Function1;
import wd.Function2;

final class CameraToggleOffLambda implements Function2 {
    public static final CameraToggleOffLambda instance = new CameraToggleOffLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports skipping. For example, changed = 6 gives 6 & 3 = 2 and reuses the previous
        // output, while changed = 1 gives 1 and runs the body.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(24105242, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$24105242.<anonymous> (MicMenu.kt:562)");
        }
        composer.startReplaceGroup(1849434622);
        // On first composition the slot holds the empty marker, so the callback is created and
        // stored. Later recompositions read the same instance back, so CameraVoiceToggle receives
        // an unchanged callback object.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            // No-op toggle callback
            rememberedValue = (Function1) new Function1() {
                public final Object invoke(Object value) {
                    return onCameraToggle(((Boolean) value).booleanValue());
                }

                private Unit onCameraToggle(boolean enabled) {
                    return Unit.INSTANCE;
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceGroup();
        // The leading false is the only argument that differs from CameraToggleOnLambda.
        MicMenuKt.CameraVoiceToggle(false, (Function1) rememberedValue, e1_2.n(m_2.d0, h_2.h(16)), composer, 438, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
