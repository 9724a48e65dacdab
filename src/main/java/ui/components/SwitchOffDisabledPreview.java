package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.l_2;
import wd.p_2;

/**
 * Shows BiuSwitch with false as its first argument and true as its fifth, plus a change callback
 * that does nothing. SwitchSingletons registers it under key 573451744, and the callback is
 * remembered so that recomposition reuses one instance.
 */
final class SwitchOffDisabledPreview implements p_2 {
    public static final SwitchOffDisabledPreview INSTANCE = new SwitchOffDisabledPreview();

    /**
     * Ignores the new value and returns N_2.a, so toggling the switch in this preview has no
     * effect.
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
            ComposerKt.traceEventStart(573451744, changed, -1, "com.example.app.ui.components.ComposableSingletons$BiuSwitchKt.lambda$573451744.<anonymous> (BiuSwitch.kt:202)");
        }
        // The replace group brackets the remembered slot. The composer gives back the Empty marker
        // only until a value is stored, so the lambda is built once and the same object reaches
        // BiuSwitch on every recomposition.
        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        if (value == Composer.Companion_2.getEmpty()) {
            value = (l_2) given0 -> onCheckedChangeNoOp((Boolean) given0);
            composer.updateRememberedValue(value);
        }
        l_2 onCheckedChange = (l_2) value;
        composer.endReplaceGroup();
        SwitchKt.BiuSwitch_Yo3ARVs(false, onCheckedChange, null, false, true, 0L, 0L, 0L, 0L, 0L, null, null, 0L, composer, 24630, 0, 8172);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
