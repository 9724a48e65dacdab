/*
 * Calls RoomChatSettingKt.showLinkApplyPermissionDialog with its flag set to true and two no-op
 * callbacks, an action and a boolean toggle. Both callbacks are created on first composition, kept
 * in the composer's remember slots, and reused on recomposition.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.Unit;
import wd.Function0;
import wd.Function1;
import wd.Function2;

final class RoomChatSettingSwitchLambda implements Function2 {
    /**
     * Stateless singleton that RoomChatSettingLambdas wraps under key 1192492243.
     */
    public static final RoomChatSettingSwitchLambda INSTANCE = new RoomChatSettingSwitchLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts the arguments to Composer and Number, throwing ClassCastException for other types,
        // and returns Unit.
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Returns without drawing when the change mask's low two bits read 2 and the composer is
        // skipping; i = 2 can skip, while with i = 1 the body runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1192492243, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomChatSettingKt.lambda$1192492243.<anonymous> (RoomChatSetting.kt:392)");
        }
        // Two groups with one key are matched by position, so the Function0 group must stay ahead
        // of the Function1 group.
        composer.startReplaceGroup(1849434622);
        Object obj = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (obj == companion.getEmpty()) {
            obj = new Function0() {
                @Override
                public final Object invoke() {
                    return emptyAction();
                }
            };
            composer.updateRememberedValue(obj);
        }
        Function0 function0 = (Function0) obj;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj2 = composer.rememberedValue();
        if (obj2 == companion.getEmpty()) {
            obj2 = new Function1() {
                @Override
                public final Object invoke(Object obj3) {
                    return emptyToggle(((Boolean) obj3).booleanValue());
                }
            };
            composer.updateRememberedValue(obj2);
        }
        Function1 function1 = (Function1) obj2;
        composer.endReplaceGroup();
        // Receives the remembered action first and the toggle second.
        RoomChatSettingKt.showLinkApplyPermissionDialog(true, function0, function1, composer, 438);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    private static final Unit emptyToggle(boolean z) {
        return Unit.INSTANCE;
    }
}
