package ui.components.gift;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource;

import gd.Unit;

import wd.Function0;
import wd.Function1;
import wd.Function2;

/**
 * Sample content that calls SendGiftFooter with amount "1000", count 1, false flags, a gift with
 * id "1" and five callbacks that do nothing. Each callback is stored in the composer in its own
 * replace group, so recompositions reuse the same instances. The groups run one after another and
 * are taken from the composer in a fixed order, so reordering them would pair each group with the
 * wrong stored value. Its trace key -293802204 matches the key SendGiftFooterSingletons uses to
 * wrap it.
 */
final class SendGiftFooterContent implements Function2 {
    public static final SendGiftFooterContent INSTANCE = new SendGiftFooterContent();

    /**
     * Each static helper returns Unit and ignores its argument, so every callback passed to the
     * footer does nothing.
     */
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$3$lambda$2(int it) {
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$5$lambda$4(boolean it) {
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$7$lambda$6() {
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$9$lambda$8(boolean it) {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casts the generic arguments to a Composer and an int flag, then calls the typed
        // overload.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits of the flag equal 2 and the composer allows skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-293802204, i, -1, "com.dratera.biubiuclubchat.ui.components.gift.ComposableSingletons$SendGiftFooterKt.lambda$-293802204.<anonymous> (SendGiftFooter.kt:135)");
        }
        // A new gift is built on every run and is not remembered, unlike the callbacks below.
        AnimationSource.Gift gift = new AnimationSource.Gift("1");
        // First remembered group: a no-argument callback, created only when the slot still holds
        // the empty marker.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new Function0() {
                @Override
                public final Object invoke() {
                    return SendGiftFooterContent.invoke$lambda$1$lambda$0();
                }
            };
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 function0 = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        // Second group: a one-argument callback that unboxes an Integer before calling its helper.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue2 = composer.rememberedValue();
        if (objRememberedValue2 == companion.getEmpty()) {
            objRememberedValue2 = new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    return SendGiftFooterContent.invoke$lambda$3$lambda$2(((Integer) obj).intValue());
                }
            };
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function1 function1 = (Function1) objRememberedValue2;
        composer.endReplaceGroup();
        // Third group: a callback that takes a Boolean.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue3 = composer.rememberedValue();
        if (objRememberedValue3 == companion.getEmpty()) {
            objRememberedValue3 = new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    return SendGiftFooterContent.invoke$lambda$5$lambda$4(((Boolean) obj).booleanValue());
                }
            };
            composer.updateRememberedValue(objRememberedValue3);
        }
        Function1 function12 = (Function1) objRememberedValue3;
        composer.endReplaceGroup();
        // Fourth group: another no-argument callback, kept in its own slot apart from the first.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue4 = composer.rememberedValue();
        if (objRememberedValue4 == companion.getEmpty()) {
            objRememberedValue4 = new Function0() {
                @Override
                public final Object invoke() {
                    return SendGiftFooterContent.invoke$lambda$7$lambda$6();
                }
            };
            composer.updateRememberedValue(objRememberedValue4);
        }
        Function0 function02 = (Function0) objRememberedValue4;
        composer.endReplaceGroup();
        // Fifth group: a second Boolean callback, with its own slot apart from the third.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue5 = composer.rememberedValue();
        if (objRememberedValue5 == companion.getEmpty()) {
            objRememberedValue5 = new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    return SendGiftFooterContent.invoke$lambda$9$lambda$8(((Boolean) obj).booleanValue());
                }
            };
            composer.updateRememberedValue(objRememberedValue5);
        }
        Function1 function13 = (Function1) objRememberedValue5;
        composer.endReplaceGroup();
        // The callbacks are passed in the order they were remembered, and null fills the last
        // optional argument.
        SendGiftFooterKt.SendGiftFooter("1000", 1, false, false, gift, false, function0, function1, function12, function02, function13, null, composer, 920325558, 6, 2048);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
