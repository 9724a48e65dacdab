/*
 * Composes the current user's own mic-apply info panel with sample data, as a cached composable.
 * Unless it is skipped, the typed invoke builds a MicApplyItem timestamped five minutes before
 * now, with "self" as its second user field. It remembers a cancel callback that does nothing
 * inside a replace group. It then passes the item, a NORMAL account type, the sequence number 5
 * and the callback to RoomMicApplyUi.showMicApplySelfInfo.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.data.model.RegionConfig;
import com.dratera.biubiuclubchat.data.model.UserLevelConfig;
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem;
import com.dratera.biubiuclubchat.data.response.stream.MicApplyUserInfo;
import com.dratera.biubiuclubchat.viewmodel.room.AccountType;

import wd.p_2;

/**
 * @noinspection unused
 */
final class MicApplySelfItemLambda implements p_2 {
    public static final MicApplySelfItemLambda INSTANCE = new MicApplySelfItemLambda();


    @Override
    public Object invoke(Object $composer, Object $changed) {
        this.invoke((Composer) $composer, ((Number) $changed).intValue());
        return gd.N_2.a;
    }

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer $composer, int $changed) {
        if ((($changed & 3) != 2 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1825770652, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMicApplyKt.lambda$1825770652.<anonymous> (RoomMicApply.kt:828)");
            }

            // The timestamp is now minus 300000 ms, from 1000L * 60 * 5. The long literal keeps
            // the product in long arithmetic, and the value is recomputed on each composition that
            // runs this body.
            MicApplyItem selfItem = new MicApplyItem(
                    System.currentTimeMillis() - 1000L * 60 * 5,
                    0,
                    0,
                    new MicApplyUserInfo(
                            0,
                            "self",
                            "",
                            "我自己",
                            1,
                            new UserLevelConfig("123", null, 2, null),
                            null,
                            new RegionConfig(null, null, "123", 0, 11, null),
                            null,
                            321,
                            null
                    ),
                    6,
                    null
            );
            AccountType accountType = AccountType.NORMAL;
            int mockSequenceNumber = 5;
            // composerRef is the same composer as $composer, only typed as Object, so each use
            // casts it back. The remembered slot is therefore read and written on the same
            // composer that later draws the panel.
            Object composerRef = $composer;
            ((Composer) composerRef).startReplaceGroup(1849434622);
            Object remembered = ((Composer) composerRef).rememberedValue();
            // On the first composition the slot is empty and the method reference is stored there.
            // Later passes reuse it, so the callee gets the same callback instance each time.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (wd.a_2) MicApplySelfItemLambda::ignoreCancel;
                ((Composer) composerRef).updateRememberedValue(remembered);
            }

            wd.a_2 onCancel = (wd.a_2) remembered;
            ((Composer) composerRef).endReplaceGroup();
            RoomMicApplyUi.showMicApplySelfInfo(selfItem, accountType, mockSequenceNumber, onCancel, $composer, 3504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

    }

    private static final gd.N_2 ignoreCancel() {
        return gd.N_2.a;
    }
}
