/*
 * Previews CustomTipsDialog with a fixed message and a remembered callback that does nothing. The
 * object-typed invoke unboxes the composer and flags into the typed invoke, which either skips or
 * draws the dialog. CustomTipsDialogSingletons wraps the shared instance under the key used by the
 * trace event here.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.Unit;

import wd.Function0;
import wd.Function2;

final class CustomTipsDialogLambda implements Function2 {
    /**
     * One shared, stateless instance.
     */
    public static final CustomTipsDialogLambda instance = new CustomTipsDialogLambda();

    /**
     * Body of the remembered callback; it returns Unit.
     */
    private static final Unit noOp() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Skips only when the low two bits are 2 and the composer allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(468262786, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$CustomTipsDialogKt.lambda$468262786.<anonymous> (CustomTipsDialog.kt:75)");
            }
            // The callback is created once, while the keyed slot holds Empty, and reused
            // afterwards, so the dialog gets the same instance on every pass.
            composer.startReplaceGroup(1849434622);
            Object it = composer.rememberedValue();
            if (it == Composer.Companion.getEmpty()) {
                Function0 created = (Function0) () -> noOp();
                it = created;
                composer.updateRememberedValue(it);
            }
            Function0 callback = (Function0) it;
            composer.endReplaceGroup();
            // The message and the callback are the dialog's two arguments; 54 is the flag word
            // passed with them.
            CustomTipsDialogKt.CustomTipsDialog("This is a tips message", callback, composer, 54);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
