/*
 * Holds one composable lambda that wraps WithdrawPreviewLambda. It is created once when the class
 * loads and is exposed through getPreviewLambda.
 */
package ui.components.wallet;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    private static Function2 previewLambda = ComposableLambdaKt.composableLambdaInstance(-575310685, false, WithdrawPreviewLambda.INSTANCE);

    public final Function2 getPreviewLambda() {
        return previewLambda;
    }
}
