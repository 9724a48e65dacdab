package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.l_2;
import wd.p_2;

/**
 * Shows BiuSwitch with true as its first argument and false as its fifth, plus a remembered
 * callback that ignores changes. SwitchSingletons registers it under key -1141389486, matching its
 * trace key.
 */
final class SwitchOnPreview implements p_2 {
    public static final SwitchOnPreview INSTANCE = new SwitchOnPreview();

    /**
     * Discards the value it gets and returns N_2.a, so the preview never changes state.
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
            ComposerKt.traceEventStart(-1141389486, changed, -1, "com.example.app.ui.components.ComposableSingletons$BiuSwitchKt.lambda$-1141389486.<anonymous> (BiuSwitch.kt:156)");
        }
        // The Empty marker is returned only before the slot is filled, so the callback is created
        // once and then read back. This passes BiuSwitch the same object on every recomposition.
        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        if (value == Composer.Companion_2.getEmpty()) {
            value = (l_2) given0 -> onCheckedChangeNoOp((Boolean) given0);
            composer.updateRememberedValue(value);
        }
        l_2 onCheckedChange = (l_2) value;
        composer.endReplaceGroup();
        SwitchKt.BiuSwitch_Yo3ARVs(true, onCheckedChange, null, false, false, 0L, 0L, 0L, 0L, 0L, null, null, 0L, composer, 54, 0, 8188);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
