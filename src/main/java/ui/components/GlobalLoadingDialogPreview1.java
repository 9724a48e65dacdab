/*
 * Draws the loading dialog through showGlobalLoadingDialogContent as a two-argument callable,
 * which GlobalLoadingDialogSingletons registers under key -2117141139, the same key it traces
 * with.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class GlobalLoadingDialogPreview1 implements p_2 {
    public static final GlobalLoadingDialogPreview1 INSTANCE = new GlobalLoadingDialogPreview1();

    /**
     * The first argument must be a Composer and the second a Number, or the casts throw
     * ClassCastException; otherwise it returns N_2.a.
     */
    @Override
    public Object invoke(Object o, Object o2) {
        invoke((Composer) o, ((Number) o2).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips all work when the low two bits of changed are 2 and the composer allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2117141139, changed, -1, "com.example.app.ui.components.ComposableSingletons$GlobalLoadingDialogKt.lambda$-2117141139.<anonymous> (GlobalLoadingDialog.kt:57)");
        }
        GlobalLoadingDialogKt.showGlobalLoadingDialogContent(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
