/*
 * Shows RoomTopTip with a fixed sample message, as a composable lambda body reached through the
 * single INSTANCE. The typed invoke either skips, or remembers a dismiss callback once per
 * composition slot and passes it with the message. The untyped invoke casts the composer and flags
 * and delegates. RoomTopTipLambda wraps INSTANCE under the same key as this trace event.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class RoomTopTipContent implements Function2 {
    public static final RoomTopTipContent INSTANCE = new RoomTopTipContent();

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
                ComposerKt.traceEventStart(134521533, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomTopTipKt.lambda$134521533.<anonymous> (RoomTopTip.kt:113)");
            }
            // A new callback is stored only when the remembered slot is empty, so each
            // recomposition reuses the same dismissAction instance.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            if (it$iv == Composer.Companion.getEmpty()) {
                Function0 value = (Function0) () -> RoomTopTipContent.onDismiss();
                $composer.updateRememberedValue(value);
                it$iv = value;
            }
            Function0 dismissAction = (Function0) it$iv;
            $composer.endReplaceGroup();
            // The message is a literal string, and the third argument is left null.
            RoomTopTipKt.RoomTopTip("你已上麦满 15 分钟，继续保持可获得更多奖励～", dismissAction, null, $composer, 54, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Dismiss target: it changes nothing and returns Unit.
     */
    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }
}
