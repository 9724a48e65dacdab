/*
 * Holds one composable lambda, keyed 437300838 like the trace in BagTabSectionContent, wrapping
 * its shared instance; getLambda returns this same object each time.
 */
package app.ui.bag;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.functions.Function2;

public final class BagTabSectionSingletons {
    public static final BagTabSectionSingletons instance = new BagTabSectionSingletons();
    private static Function2 composable = ComposableLambdaKt.composableLambdaInstance(437300838, false, BagTabSectionContent.instance);

    public final Function2 getLambda() {
        return composable;
    }
}
