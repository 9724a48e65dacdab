package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.l_2;
import wd.p_2;

/**
 * Shows BiuSwitch with false as both its first and fifth arguments and a do-nothing callback.
 * SwitchSingletons registers it under key 1404004894, and the callback is remembered so that
 * recomposition passes the same instance.
 */
final class SwitchOffEnabledPreview implements p_2 {
    public static final SwitchOffEnabledPreview INSTANCE = new SwitchOffEnabledPreview();

    /**
     * Discards the value it gets and returns N_2.a, so toggling the switch leaves the preview
     * unchanged.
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
            ComposerKt.traceEventStart(1404004894, changed, -1, "com.example.app.ui.components.ComposableSingletons$BiuSwitchKt.lambda$1404004894.<anonymous> (BiuSwitch.kt:167)");
        }
        // On the first composition rememberedValue yields the Empty marker, so the lambda is
        // created and stored. Later passes read the stored one back, which keeps the callback
        // argument identical and lets BiuSwitch skip work.
        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        if (value == Composer.Companion_2.getEmpty()) {
            value = (l_2) given0 -> onCheckedChangeNoOp((Boolean) given0);
            composer.updateRememberedValue(value);
        }
        l_2 onCheckedChange = (l_2) value;
        composer.endReplaceGroup();
        SwitchKt.BiuSwitch_Yo3ARVs(false, onCheckedChange, null, false, false, 0L, 0L, 0L, 0L, 0L, null, null, 0L, composer, 54, 0, 8188);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
