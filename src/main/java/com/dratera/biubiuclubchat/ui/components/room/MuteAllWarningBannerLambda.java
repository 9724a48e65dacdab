/*
 * Renders MuteAllWarningBanner with a Modifier built from e1_2.n and h_2.h(16).
 * MuteAllWarningBannerSingletons wraps INSTANCE under the key this body passes to traceEventStart.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.foundation.layout.e1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import ui.unit.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MuteAllWarningBannerLambda implements Function2 {
    public static final MuteAllWarningBannerLambda INSTANCE = new MuteAllWarningBannerLambda();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Skips to the group end, keeping the earlier output, when the flags report no change and
        // the composer is in skipping mode.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace events are recorded only while tracing is active, and traceEventEnd below closes
        // the section opened here.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1497084033, i, -1, "com.dratera.biubiuclubchat.ui.components.room.ComposableSingletons$MuteAllWarningBannerKt.lambda$-1497084033.<anonymous> (MuteAllWarningBanner.kt:71)");
        }
        MuteAllWarningBannerKt.MuteAllWarningBanner(e1_2.n(Modifier.Companion, h_2.h(16)), composer, 6, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
