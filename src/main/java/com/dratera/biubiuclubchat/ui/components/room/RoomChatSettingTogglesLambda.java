/*
 * Calls RoomChatSettingKt.showChatRoomSettingDialog with flags true, true, false and four
 * callbacks, three no-argument actions and one boolean toggle, all doing nothing. Each callback is
 * built on first composition, stored in the composer and reused afterwards, so recompositions pass
 * the same instances. RoomChatSettingLambdas wraps the singleton for callers.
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

final class RoomChatSettingTogglesLambda implements Function2 {
    /**
     * Holds no state; RoomChatSettingLambdas wraps it under key 1957029965, matching the trace key
     * used here.
     */
    public static final RoomChatSettingTogglesLambda INSTANCE = new RoomChatSettingTogglesLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skip check: when i & 3 is 2, e.g. i = 6, and the composer is skipping, the group is
        // jumped over and nothing below runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Guarded by the same test as traceEventEnd so start and end stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1957029965, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomChatSettingKt.lambda$1957029965.<anonymous> (RoomChatSetting.kt:377)");
        }
        // Four groups reuse one key and are resolved by position; the three Function0 slots come
        // before the Function1 slot and must stay in this order to match the casts.
        composer.startReplaceGroup(1849434622);
        Object obj = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // An empty slot means first composition; the lambda created here is stored and read back
        // on later passes.
        if (obj == companion.getEmpty()) {
            obj = new Function0() {
                @Override
                public final Object invoke() {
                    return firstAction();
                }
            };
            composer.updateRememberedValue(obj);
        }
        Function0 function0 = (Function0) obj;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj2 = composer.rememberedValue();
        if (obj2 == companion.getEmpty()) {
            obj2 = new Function0() {
                @Override
                public final Object invoke() {
                    return secondAction();
                }
            };
            composer.updateRememberedValue(obj2);
        }
        Function0 function02 = (Function0) obj2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj3 = composer.rememberedValue();
        if (obj3 == companion.getEmpty()) {
            obj3 = new Function0() {
                @Override
                public final Object invoke() {
                    return thirdAction();
                }
            };
            composer.updateRememberedValue(obj3);
        }
        Function0 function03 = (Function0) obj3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj4 = composer.rememberedValue();
        if (obj4 == companion.getEmpty()) {
            obj4 = new Function1() {
                @Override
                public final Object invoke(Object obj5) {
                    return emptyToggle(((Boolean) obj5).booleanValue());
                }
            };
            composer.updateRememberedValue(obj4);
        }
        Function1 function1 = (Function1) obj4;
        composer.endReplaceGroup();
        // The three actions are passed in creation order, then the toggle.
        RoomChatSettingKt.showChatRoomSettingDialog(true, true, false, function0, function02, function03, function1, composer, 1797174, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * No-op targets; each returns Unit without side effects, and the toggle ignores its boolean.
     */
    private static final Unit firstAction() {
        return Unit.INSTANCE;
    }

    private static final Unit secondAction() {
        return Unit.INSTANCE;
    }

    private static final Unit thirdAction() {
        return Unit.INSTANCE;
    }

    private static final Unit emptyToggle(boolean z) {
        return Unit.INSTANCE;
    }
}
