/*
 * Calls RoomChatSettingKt.showVoiceVideoPermissionDialog with fixed flags and four callbacks that
 * do nothing, in the (Composer, int) shape Compose uses for content lambdas. The composer's
 * remember slots keep each callback, so the first composition creates them and later
 * recompositions reuse the same instances. RoomChatSettingLambdas wraps the single instance and
 * hands it out.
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

final class RoomChatSettingGroupLambda implements Function2 {
    /**
     * Shared stateless instance; RoomChatSettingLambdas registers it under key 410167122, the same
     * key used for tracing below.
     */
    public static final RoomChatSettingGroupLambda INSTANCE = new RoomChatSettingGroupLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips rendering when the low two bits of the change mask equal 2 and the composer allows
        // skipping; for example i = 2 or 6 can skip, while with i = 0 or 3 the body runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Both trace calls sit behind this same guard so that start and end stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(410167122, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$RoomChatSettingKt.lambda$410167122.<anonymous> (RoomChatSetting.kt:404)");
        }
        // The four groups share one key and are told apart by position, so their order must stay
        // fixed for each stored value to come back in its own group and pass its cast.
        composer.startReplaceGroup(1849434622);
        Object obj = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // Empty marks a slot with nothing stored, as on first composition; storing the new lambda
        // here lets later recompositions reuse it.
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
                    return firstToggle(((Boolean) obj3).booleanValue());
                }
            };
            composer.updateRememberedValue(obj2);
        }
        Function1 function1 = (Function1) obj2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj3 = composer.rememberedValue();
        if (obj3 == companion.getEmpty()) {
            obj3 = new Function1() {
                @Override
                public final Object invoke(Object obj4) {
                    return secondToggle(((Boolean) obj4).booleanValue());
                }
            };
            composer.updateRememberedValue(obj3);
        }
        Function1 function12 = (Function1) obj3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(1849434622);
        Object obj4 = composer.rememberedValue();
        if (obj4 == companion.getEmpty()) {
            obj4 = new Function1() {
                @Override
                public final Object invoke(Object obj5) {
                    return thirdToggle(((Boolean) obj5).booleanValue());
                }
            };
            composer.updateRememberedValue(obj4);
        }
        Function1 function13 = (Function1) obj4;
        composer.endReplaceGroup();
        // Only the first of the seven boolean flags is true; the callbacks follow in creation
        // order, the action and then the three toggles.
        RoomChatSettingKt.showVoiceVideoPermissionDialog(true, false, false, false, false, false, false, function0, function1, function12, function13, composer, 918556086, 6, 112);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * No-op targets for the callbacks; the toggle variants below ignore their boolean and likewise
     * return Unit.
     */
    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    private static final Unit firstToggle(boolean z) {
        return Unit.INSTANCE;
    }

    private static final Unit secondToggle(boolean z) {
        return Unit.INSTANCE;
    }

    private static final Unit thirdToggle(boolean z) {
        return Unit.INSTANCE;
    }
}
