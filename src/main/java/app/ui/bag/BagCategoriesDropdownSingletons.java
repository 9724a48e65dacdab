/*
 * Holds one composable lambda, keyed -57008683 like the trace in BagCategoriesDropdownContent,
 * wrapping that class's shared instance; getLambda returns this same object each time.
 */
package app.ui.bag;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.functions.Function2;

public final class BagCategoriesDropdownSingletons {
    public static final BagCategoriesDropdownSingletons instance = new BagCategoriesDropdownSingletons();
    private static Function2 composable = ComposableLambdaKt.composableLambdaInstance(-57008683, false, BagCategoriesDropdownContent.instance);

    public final Function2 getLambda() {
        return composable;
    }
}
