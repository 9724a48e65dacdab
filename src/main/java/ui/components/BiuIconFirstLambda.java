/*
 * Draws one icon with the music-add drawable, a fixed label and a callback that does nothing, as a
 * composable body with no parameters. The invoke that takes plain objects unboxes the composer and
 * change flags and passes them to the typed invoke, which either skips or draws. BiuIconSingletons
 * wraps the shared instance under the same key that the trace event here uses.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.R$drawable;

import gd.Unit;

import wd.Function0;
import wd.Function2;

final class BiuIconFirstLambda implements Function2 {
    /**
     * One shared instance; the class has no state, so a single object serves every caller.
     */
    public static final BiuIconFirstLambda instance = new BiuIconFirstLambda();

    /**
     * Body of the remembered callback; it returns Unit and has no other effect.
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
        // Skips only when the low two bits of changed are 2 and the composer allows skipping:
        // changed 2 while skipping skips, changed 3 always draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-138478520, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$BiuIconKt.lambda$-138478520.<anonymous> (BiuIcon.kt:86)");
            }
            int icon_music_add = R$drawable.icon_music_add;
            // The keyed group keeps the remembered slot aligned; the callback is created only
            // while the slot holds Empty, so later passes reuse the same instance and BiuIcon gets
            // a stable argument.
            composer.startReplaceGroup(1849434622);
            Object it = composer.rememberedValue();
            if (it == Composer.Companion.getEmpty()) {
                Function0 created = (Function0) () -> noOp();
                it = created;
                composer.updateRememberedValue(it);
            }
            Function0 callback = (Function0) it;
            composer.endReplaceGroup();
            // Only the drawable, label and callback are set here; the trailing flag words tell
            // BiuIcon which arguments to fill with defaults.
            BiuIconKt.BiuIcon_qBjV5jU(icon_music_add, "添加", null, 0.0f, 0.0f, 0L, false, 0L, false, callback, composer, 805306416, 508);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
