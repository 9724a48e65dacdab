/*
 * Previews the mic menu dialog for another user's seat with only the sixth, seventh and ninth
 * permission flags on. Against OtherUserLambda, it clears the eighth flag, sets the ninth and
 * clears the last two. The typed invoke builds the same fixed MicInfo as the other-user previews
 * and passes it, the permissions and the default actions to MicMenuKt.ShowMicMenuDialog without an
 * operation state.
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

final class OtherUserMutedLambda implements Function2 {
    public static final OtherUserMutedLambda instance = new OtherUserMutedLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // The body skips when changed & 3 equals 2 and the composer is skipping. Otherwise new
        // MicInfo and MicMenuPermission objects are built on every pass.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1600951359, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$1600951359.<anonymous> (MicMenu.kt:725)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "其他用户", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        MicMenuPermission micMenuPermission = new MicMenuPermission(false, false, false, false, false, true, true, false, true, false, false, false, false, false, false, false, 15902, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
