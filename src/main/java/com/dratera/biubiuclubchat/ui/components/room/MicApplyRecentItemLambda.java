/*
 * Composes one row of the recent mic-apply list with sample data, as a cached composable. When the
 * body is not skipped, the typed invoke builds a MicApplyItem whose first value is the current
 * time minus two minutes. The item carries a nested MicApplyUserInfo with fixed level and region
 * configs. It is passed to RoomMicApplyUi.showMicApplyItemRow with id 1, a NORMAL account type and
 * enabled set to false.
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

/** @noinspection unused*/
final class MicApplyRecentItemLambda implements p_2 {
    public static final MicApplyRecentItemLambda INSTANCE = new MicApplyRecentItemLambda();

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
                ComposerKt.traceEventStart(1796718119, $changed, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomMicApplyKt.lambda$1796718119.<anonymous> (RoomMicApply.kt:806)");
            }

            // The item is rebuilt with a fresh timestamp on every composition that runs this body.
            // At time T ms the first value is T - 120000, since 1000L * 60 * 2 = 120000, and the
            // long literal keeps the arithmetic in long so it cannot overflow int.
            MicApplyItem mockItem = new MicApplyItem(
                    System.currentTimeMillis() - 1000L * 60 * 2,
                    0,
                    0,
                    new MicApplyUserInfo(
                            0,
                            "1",
                            "",
                            "测试用户",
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
            int id = 1;
            AccountType accountType = AccountType.NORMAL;
            boolean enabled = false;

            // The id, the item, the account type and the flag are forwarded exactly as built
            // above, and nothing here is remembered between compositions.
            RoomMicApplyUi.showMicApplyItemRow(id, mockItem, accountType, enabled, $composer, 390, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

    }
}
