/*
 * Renders the close icon drawable as a small, fixed-tint Icon with no content description. It is
 * the body of a composable lambda that can skip itself when nothing has changed.
 */
package ui.components;

import L0.d_2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;

import b1.c_2;

import com.dratera.biubiuclubchat.R;

import gd.N_2;

import ui.unit.h_2;

import wd.p_2;

final class CloseIconLambda implements p_2 {
    /**
     * Single shared instance. RoomPushNotificationLambdas wraps it under key 2053362034, the same
     * key its trace event uses.
     */
    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic entry point: casts the arguments to Composer and int, runs the typed body, then
        // returns N_2.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 while the composer is skipping;
        // in that case skipToGroupEnd keeps the previous output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2053362034, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$RoomPushNotificationKt.lambda$2053362034.<anonymous> (RoomPushNotification.kt:277)");
            }
            d_2 painterPainterResource = c_2.painterResource(R.drawable.icon_close, composer, 0);
            IconKt.Icon_ww6aTOc_3(painterPainterResource, null, SizeKt.t(Modifier.d0, h_2.h(14)), ColorKt.d(4291611852L), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
