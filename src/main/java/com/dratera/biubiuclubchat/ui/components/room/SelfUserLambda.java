/*
 * Previews the mic menu dialog on the current user's own seat with the first four permission flags
 * on and the rest off. The typed invoke returns early when the composer can skip. Otherwise it
 * builds the self MicInfo and permissions and calls MicMenuKt.ShowMicMenuDialog with the default
 * actions and null for both trailing optional arguments.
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

final class SelfUserLambda implements Function2 {
    public static final SelfUserLambda instance = new SelfUserLambda();

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The casts require composerArg to be a Composer and changedArg a Number; any other type
        // throws ClassCastException.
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
            ComposerKt.traceEventStart(1683552033, changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MicMenuKt.lambda$1683552033.<anonymous> (MicMenu.kt:603)");
        }
        MicInfo micInfo = new MicInfo(0, 0, false, false, new MicUserInfo(null, null, null, null, "我自己", null, null, null, null, 0, 0, null, 0, false, false, false, 0, 131055, null), null, 0, null, null, false, 0L, 2031, null);
        // SelfUserOperatorLambda and SelfUserWithOperatorLambda reuse these same flags and 24544,
        // and differ from this preview only in passing an operation state.
        MicMenuPermission micMenuPermission = new MicMenuPermission(true, true, true, true, false, false, false, false, false, false, false, false, false, false, false, false, 24544, null);
        MicMenuKt.ShowMicMenuDialog(micInfo, micMenuPermission, MicMenuKt.getDefaultActions(), null, null, composer, 390, 24);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
