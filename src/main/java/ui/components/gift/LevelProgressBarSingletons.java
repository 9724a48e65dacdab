package ui.components.gift;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class LevelProgressBarSingletons {
    public static final LevelProgressBarSingletons INSTANCE = new LevelProgressBarSingletons();

    /**
     * Holds one composable lambda that wraps LevelProgressBarContent, created once at class load
     * under key 127311046, the same key its trace uses.
     */
    private static Function2 lambda$127311046 = ComposableLambdaKt.composableLambdaInstance(127311046, false, LevelProgressBarContent.INSTANCE);

    public final Function2 getLambda$127311046() {
        return lambda$127311046;
    }
}
