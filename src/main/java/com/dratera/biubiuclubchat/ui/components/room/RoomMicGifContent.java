/*
 * Shows RoomMicGifDialog with fixed arguments, as a composable lambda body reached through the
 * single INSTANCE. The typed invoke either skips, or remembers a dismiss callback in the
 * composer's slot table and passes that callback to the dialog. The untyped invoke casts its
 * arguments and delegates. RoomMicGifLambda wraps INSTANCE under the key used in the trace event
 * here.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class RoomMicGifContent implements Function2 {
    public static final RoomMicGifContent INSTANCE = new RoomMicGifContent();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1044476711, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMicGifKt.lambda$1044476711.<anonymous> (RoomMicGif.kt:215)");
            }
            // The replace group scopes the remembered slot. The callback is created only when the
            // slot is still empty, so later recompositions pass the same Function0 instance to the
            // dialog.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            if (it$iv == Composer.Companion.getEmpty()) {
                Function0 value = (Function0) () -> RoomMicGifContent.onDismiss();
                $composer.updateRememberedValue(value);
                it$iv = value;
            }
            $composer.endReplaceGroup();
            // The remembered callback is passed first, followed by an empty string and fixed flag
            // values.
            RoomMicGifKt.RoomMicGifDialog(
                    (Function0) it$iv,
                    "",
                    true,
                    false,
                    false,
                    null,
                    null,
                    null,
                    $composer,
                    438,
                    248
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Dismiss target for the remembered callback: it changes nothing and returns Unit.
     */
    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }
}
