package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.l_2;
import wd.p_2;

/**
 * Shows BiuSwitch with true as both its first and fifth arguments and a remembered do-nothing
 * callback. SwitchSingletons registers it under key 156459344, the key this preview traces with.
 */
final class SwitchOnDisabledPreview implements p_2 {
    public static final SwitchOnDisabledPreview INSTANCE = new SwitchOnDisabledPreview();

    /**
     * Discards the value it gets and returns N_2.a, so toggling leaves the preview as drawn.
     */
    private static final N_2 onCheckedChangeNoOp(boolean it) {
        return N_2.a;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        invoke((Composer) o, ((Number) o2).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(156459344, changed, -1, "com.example.app.ui.components.ComposableSingletons$BiuSwitchKt.lambda$156459344.<anonymous> (BiuSwitch.kt:190)");
        }
        // Inside the replace group the composer returns Empty until a value is stored, so the
        // lambda is created once. Later recompositions read the same instance back, which keeps
        // the BiuSwitch argument stable.
        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        if (value == Composer.Companion_2.getEmpty()) {
            value = (l_2) given0 -> onCheckedChangeNoOp((Boolean) given0);
            composer.updateRememberedValue(value);
        }
        l_2 onCheckedChange = (l_2) value;
        composer.endReplaceGroup();
        SwitchKt.BiuSwitch_Yo3ARVs(true, onCheckedChange, null, false, true, 0L, 0L, 0L, 0L, 0L, null, null, 0L, composer, 24630, 0, 8172);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
