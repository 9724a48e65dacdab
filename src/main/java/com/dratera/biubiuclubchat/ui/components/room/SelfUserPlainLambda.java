/*
 * Previews the mic menu dialog on the current user's own seat with only the first three permission
 * flags on, the narrowest self set here. The typed invoke skips when allowed, then builds the self
 * MicInfo and these permissions. It shows them with the default actions through
 * MicMenuKt.ShowMicMenuDialog, without an operation state.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission;

import gd.Unit;
import wd.Function2;

final class SelfUserPlainLambda implements Function2 {
    public static final SelfUserPlainLambda instance = new SelfUserPlainLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Both trace calls sit behind the same check, so with tracing off neither runs and the
            // body only builds and shows the dialog.
            ComposerKt.traceEventStart(880057175, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$880057175.<anonymous> (MicMenu.kt:701)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "我自己", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        // Differs from SelfUserLambda only in the fourth flag, which is false here; the other
        // fifteen flags and 24544 match.
        MicMenuPermission micMenuPermission = new MicMenuPermission(true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, false, 24544, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
