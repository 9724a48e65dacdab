/*
 * Holds the tips-dialog preview body as one static composable-lambda wrapper, created at class
 * load and returned by getLambda.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class CustomTipsDialogSingletons {
    public static final CustomTipsDialogSingletons instance = new CustomTipsDialogSingletons();
    /**
     * The key matches the lambda's trace key; tracking is off.
     */
    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(468262786, false, CustomTipsDialogLambda.instance);

    public final Function2 getLambda() {
        return lambda;
    }
}
