package ui.components.gift;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class GiftBalanceDisplaySingletons {
    public static final GiftBalanceDisplaySingletons INSTANCE = new GiftBalanceDisplaySingletons();
    /**
     * Holds one composable lambda that wraps GiftBalanceDisplayContent, created once at class load
     * under key -1713243234 and returned by the getter.
     */
    private static Function2 lambda$1713243234 = ComposableLambdaKt.composableLambdaInstance(-1713243234, false, GiftBalanceDisplayContent.INSTANCE);

    public final Function2 getLambda$1713243234() {
        return lambda$1713243234;
    }
}
