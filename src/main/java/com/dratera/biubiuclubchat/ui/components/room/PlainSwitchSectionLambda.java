/*
 * Renders MuteAllSwitchSection with false for both of its first two arguments and a remembered
 * toggle callback that does nothing. The callback is created when its slot is still empty and
 * reused on every later recomposition. MuteAllSwitchSectionSingletons wraps INSTANCE under the key
 * this body traces with.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class PlainSwitchSectionLambda implements Function2 {
    public static final PlainSwitchSectionLambda INSTANCE = new PlainSwitchSectionLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    // The switch callback does nothing here.
    private static final Unit ignoreChange(boolean checked) {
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
            ComposerKt.traceEventStart(1294755693, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MuteAllSwitchSectionKt.lambda$1294755693.<anonymous> (MuteAllSwitchSection.kt:71)");
        }
        // The remembered callback lives in its own replace group, closed by the matching
        // endReplaceGroup below.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue = composer.rememberedValue();
        // Empty means the slot has never been written, so the lambda is built once; its Boolean is
        // unboxed, so passing null throws NullPointerException.
        if (objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = (Function1) checked -> ignoreChange((Boolean) checked);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function1 onToggle = (Function1) objRememberedValue;
        composer.endReplaceGroup();
        MuteAllSwitchSectionKt.MuteAllSwitchSection(false, false, onToggle, null, composer, 438, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
