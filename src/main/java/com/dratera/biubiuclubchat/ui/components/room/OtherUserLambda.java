/*
 * Previews the mic menu dialog for another user's seat with five of the sixteen permission flags
 * set: the sixth to eighth and the last two. The typed invoke assembles a fixed MicInfo and
 * MicMenuPermission and hands them, with the default actions and no operation state, to
 * MicMenuKt.ShowMicMenuDialog. Tracing brackets the call only while a trace is running.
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

final class OtherUserLambda implements Function2 {
    public static final OtherUserLambda instance = new OtherUserLambda();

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
            ComposerKt.traceEventStart(153515671, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$153515671.<anonymous> (MicMenu.kt:749)");
        }
        // This MicInfo is identical to the one in OtherUserMutedLambda and OtherUserDefaultLambda,
        // so only the permission object separates these three previews.
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "其他用户", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        MicMenuPermission micMenuPermission = new MicMenuPermission(false, false, false, false, false, true, true, true, false, false, false, false, false, false, true, true, 15902, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
