/*
 * Draws the same loading dialog content as GlobalLoadingDialogPreview1, but under its own key
 * -311745644. Because of that key the two previews stay separate composition groups.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class GlobalLoadingDialogPreview2 implements p_2 {
    public static final GlobalLoadingDialogPreview2 INSTANCE = new GlobalLoadingDialogPreview2();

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
        // When the low two bits of changed are 2 and the composer allows skipping, the group is
        // left as it was.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-311745644, changed, -1, "com.example.app.ui.components.ComposableSingletons$GlobalLoadingDialogKt.lambda$-311745644.<anonymous> (GlobalLoadingDialog.kt:79)");
        }
        GlobalLoadingDialogKt.showGlobalLoadingDialogContent(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
