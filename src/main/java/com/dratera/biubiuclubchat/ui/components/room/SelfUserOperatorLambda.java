/*
 * Previews the mic menu dialog on the current user's own seat with a LeavingMic operation state.
 * It builds the same self MicInfo and four-flag permissions as SelfUserLambda. It then passes a
 * MicOperationState.LeavingMic built from "user123", 1 and "op123" to MicMenuKt.ShowMicMenuDialog.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo;
import com.dratera.biubiuclubchat.manager.room.MicOperationState;
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission;

import gd.Unit;
import wd.Function2;

final class SelfUserOperatorLambda implements Function2 {
    public static final SelfUserOperatorLambda instance = new SelfUserOperatorLambda();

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
            ComposerKt.traceEventStart(-183082600, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$-183082600.<anonymous> (MicMenu.kt:627)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "我自己", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        MicMenuPermission micMenuPermission = new MicMenuPermission(true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, 24544, null);
        // The operation state fills the slot that the plain self previews leave null, and the last
        // integer drops from 24 to 8 with it. SelfUserWithOperatorLambda pairs its OpeningMic
        // state with the same 8.
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, new MicOperationState.LeavingMic("user123", 1, "op123"), composer, 390, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
