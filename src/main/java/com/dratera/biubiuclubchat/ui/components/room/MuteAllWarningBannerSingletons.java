/*
 * Creates once, at class initialization, a composable lambda wrapping MuteAllWarningBannerLambda
 * under key -1497084033, the same key that lambda traces with; getWarningBanner returns that
 * shared wrapper.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Cached composable lambda that renders MuteAllWarningBanner.
public final class MuteAllWarningBannerSingletons {
    public static final MuteAllWarningBannerSingletons INSTANCE = new MuteAllWarningBannerSingletons();

    private static Function2 warningBanner = ComposableLambdaKt.composableLambdaInstance(-1497084033, false, MuteAllWarningBannerLambda.INSTANCE);

    public final Function2 getWarningBanner() {
        return warningBanner;
    }
}
