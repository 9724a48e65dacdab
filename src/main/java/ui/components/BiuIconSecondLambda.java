/*
 * Draws the same music-add icon, label and no-op callback as BiuIconFirstLambda. The only
 * differences are true in the seventh BiuIcon argument and different flag words. The object-typed
 * invoke unboxes its arguments into the typed invoke, which skips or draws. BiuIconSingletons
 * wraps this instance under the key that its trace event also uses.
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

final class BiuIconSecondLambda implements Function2 {
    /**
     * One shared instance; the class holds no state.
     */
    public static final BiuIconSecondLambda instance = new BiuIconSecondLambda();

    /**
     * Body of the remembered callback; it returns Unit and does nothing else.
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
        // Skips only when the low two bits of changed equal 2 and the composer can skip; a caller
        // that sets bit 0 forces a redraw.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(732532784, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$BiuIconKt.lambda$732532784.<anonymous> (BiuIcon.kt:98)");
            }
            int icon_music_add = R$drawable.icon_music_add;
            // The callback is remembered in a keyed group and created only on the first pass, when
            // the slot is Empty, so every recomposition passes BiuIcon the same instance.
            composer.startReplaceGroup(1849434622);
            Object it = composer.rememberedValue();
            if (it == Composer.Companion.getEmpty()) {
                Function0 created = (Function0) () -> noOp();
                it = created;
                composer.updateRememberedValue(it);
            }
            Function0 callback = (Function0) it;
            composer.endReplaceGroup();
            // The seventh argument is true here and false in the first lambda; the flag words
            // change with it.
            BiuIconKt.BiuIcon_qBjV5jU(icon_music_add, "添加", null, 0.0f, 0.0f, 0L, true, 0L, false, callback, composer, 806879280, 444);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
