/*
 * Holds the two BiuIcon composable bodies as static composable-lambda wrappers, created once when
 * the class loads and returned by the getters.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.Function2;

public final class BiuIconSingletons {
    public static final BiuIconSingletons instance = new BiuIconSingletons();
    /**
     * The key matches the one in the wrapped lambda's trace event, and tracking is off (false).
     */
    private static Function2 firstLambda = ComposableLambdaKt.composableLambdaInstance(-138478520, false, BiuIconFirstLambda.instance);
    private static Function2 secondLambda = ComposableLambdaKt.composableLambdaInstance(732532784, false, BiuIconSecondLambda.instance);

    public final Function2 getFirstLambda() {
        return firstLambda;
    }

    public final Function2 getSecondLambda() {
        return secondLambda;
    }
}
