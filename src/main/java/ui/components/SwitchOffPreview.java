package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.l_2;
import wd.p_2;

/**
 * Shows BiuSwitch with false as both its first and fifth arguments, the same leading values as
 * SwitchOffEnabledPreview but different trailing numbers. SwitchSingletons registers it under key
 * -742733258, and it passes a remembered do-nothing callback.
 */
final class SwitchOffPreview implements p_2 {
    public static final SwitchOffPreview INSTANCE = new SwitchOffPreview();

    /**
     * Discards the value it gets and returns N_2.a, so interaction has no effect here.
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
            ComposerKt.traceEventStart(-742733258, changed, -1, "com.example.app.ui.components.ComposableSingletons$BiuSwitchKt.lambda$-742733258.<anonymous> (BiuSwitch.kt:178)");
        }
        // The Empty marker appears only before the first store, so the callback is built once per
        // slot and reused. Without this a new lambda would be passed on each recomposition.
        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        if (value == Composer.Companion_2.getEmpty()) {
            value = (l_2) given0 -> onCheckedChangeNoOp((Boolean) given0);
            composer.updateRememberedValue(value);
        }
        l_2 onCheckedChange = (l_2) value;
        composer.endReplaceGroup();
        SwitchKt.BiuSwitch_Yo3ARVs(false, onCheckedChange, null, false, false, 0L, 0L, 0L, 0L, 0L, null, null, 0L, composer, 3126, 0, 8180);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
