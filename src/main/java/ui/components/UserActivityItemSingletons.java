/*
 * Holds the activity-item preview body as one static composable-lambda wrapper, created at class
 * load and returned by getLambda.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class UserActivityItemSingletons {
    public static final UserActivityItemSingletons instance = new UserActivityItemSingletons();
    /**
     * The key matches the lambda's trace key; tracking is off.
     */
    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(475117704, false, UserActivityItemLambda.instance);

    public final Function2 getLambda() {
        return lambda;
    }
}
