package ui.components.gift;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.m_2;

import gd.Unit;

import ui.unit.Dp;

import wd.Function0;
import wd.Function2;

/**
 * Sample content that calls GiftBalanceDisplay with the fixed balance "5000", a callback that does
 * nothing, and a modifier built from m_2.d0 and 16 dp. One instance is reused, and its trace key
 * matches the key under which GiftBalanceDisplaySingletons wraps it.
 */
final class GiftBalanceDisplayContent implements Function2 {
    public static final GiftBalanceDisplayContent INSTANCE = new GiftBalanceDisplayContent();

    /**
     * Body of the remembered callback; it returns Unit and has no effect.
     */
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Generic entry point that casts its arguments to a Composer and an int flag, then calls
        // the typed overload.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips only when the low two bits of the flag equal 2 and the composer reports that
        // skipping is allowed; any other value recomposes.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace events are emitted only while tracing is active, and the end call below is guarded
        // the same way so the start and end calls always pair up.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1713243234, i, -1, "com.dratera.biubiuclubchat.ui.components.gift.ComposableSingletons$GiftBalanceDisplayKt.lambda$-1713243234.<anonymous> (GiftBalanceDisplay.kt:75)");
        }
        // The callback is stored in the composer the first time, so later recompositions reuse the
        // same instance instead of creating a new one.
        composer.startReplaceGroup(1849434622);
        Object objRememberedValue = composer.rememberedValue();
        if (objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new Function0() {
                @Override
                public final Object invoke() {
                    return GiftBalanceDisplayContent.invoke$lambda$1$lambda$0();
                }
            };
            composer.updateRememberedValue(objRememberedValue);
        }
        composer.endReplaceGroup();
        GiftBalanceDisplayKt.GiftBalanceDisplay("5000", (Function0) objRememberedValue, e1_2.n(m_2.d0, Dp.h(16)), composer, 438, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
