/*
 * Previews the mic menu dialog for another user's seat with every permission flag off. The typed
 * invoke builds a MicInfo holding a MicUserInfo with a fixed name string, plus a MicMenuPermission
 * from sixteen false flags. It then shows both with the default action list via
 * MicMenuKt.ShowMicMenuDialog. The untyped invoke only casts, unboxes and forwards.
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

final class OtherUserDefaultLambda implements Function2 {
    public static final OtherUserDefaultLambda instance = new OtherUserDefaultLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // This uses the same skip rule as every body here: the body is skipped only when changed &
        // 3 is 2 and the composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(94116501, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$94116501.<anonymous> (MicMenu.kt:773)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "其他用户", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        // The other previews end their permission arguments with 24544 or 15902, but this one
        // passes 65535 there, and its sixteen flags stay all false.
        MicMenuPermission micMenuPermission = new MicMenuPermission(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 65535, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
