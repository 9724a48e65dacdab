/*
 * Previews the mic menu dialog on the current user's own seat with an OpeningMic operation state.
 * It reuses the self MicInfo and the four-flag permissions of SelfUserLambda. It then passes
 * MicOperationState.OpeningMic with the fixed id "op456" to MicMenuKt.ShowMicMenuDialog.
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

final class SelfUserWithOperatorLambda implements Function2 {
    public static final SelfUserWithOperatorLambda instance = new SelfUserWithOperatorLambda();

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
            // Key 232993908 is also the key MicMenuComposables registers this body under as
            // selfUserWithOperatorLambda.
            ComposerKt.traceEventStart(232993908, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$232993908.<anonymous> (MicMenu.kt:652)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "我自己", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        MicMenuPermission micMenuPermission = new MicMenuPermission(true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, 24544, null);
        // Only the state object separates this from SelfUserOperatorLambda: OpeningMic takes one
        // id, while LeavingMic there takes three arguments. Both calls end with 8 instead of the
        // 24 used when the state is null.
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, new MicOperationState.OpeningMic("op456"), composer, 390, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
