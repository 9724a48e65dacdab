/*
 * Previews the mic menu dialog on the current user's own seat with the widest self permission set:
 * flags one to five plus the fourteenth and sixteenth are on. The typed invoke builds a MicInfo
 * carrying the self name string shared by every self preview. It passes that MicInfo, these
 * permissions and the default actions to MicMenuKt.ShowMicMenuDialog, with no operation state.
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

final class SelfUserHostLambda implements Function2 {
    public static final SelfUserHostLambda instance = new SelfUserHostLambda();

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
        // Trace key 294727541 equals the key MicMenuComposables gives this body as
        // selfUserHostLambda.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(294727541, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$294727541.<anonymous> (MicMenu.kt:677)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "我自己", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        // Compared with SelfUserLambda, this sets the fifth, fourteenth and sixteenth flags and
        // keeps the same trailing 24544.
        MicMenuPermission micMenuPermission = new MicMenuPermission(true, true, true, true, true, false, false, false, false, false, false, false, false, true, false, true, 24544, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
