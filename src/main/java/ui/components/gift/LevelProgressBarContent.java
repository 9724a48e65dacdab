package ui.components.gift;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.m_2;

import gd.Unit;

import ui.unit.Dp;

import wd.Function2;

/**
 * Sample content that calls LevelProgressBar with a modifier from m_2.d0 and 16 dp, the labels
 * "12" and "12", progress 0.5 and a Chinese hint saying 100 experience is still needed to level
 * up. It has no remembered state, so it only skips or redraws.
 */
final class LevelProgressBarContent implements Function2 {
    public static final LevelProgressBarContent INSTANCE = new LevelProgressBarContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips when the low two bits of the flag equal 2 and the composer allows skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(127311046, i, -1, "com.dratera.biubiuclubchat.ui.components.gift.ComposableSingletons$LevelProgressBarKt.lambda$127311046.<anonymous> (LevelProgressBar.kt:115)");
        }
        // Passes null for the one optional argument after the hint text.
        LevelProgressBarKt.LevelProgressBar(e1_2.n(m_2.d0, Dp.h(16)), "12", "12", 0.5f, "还差 100 经验升级", null, composer, 28086, 32);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
