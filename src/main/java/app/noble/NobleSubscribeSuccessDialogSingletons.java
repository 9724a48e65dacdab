/*
 * Holds one composable lambda that wraps DialogContentLambda.INSTANCE under key -540854590, the
 * same key that lambda traces with; getComposableLambda returns it.
 */
package app.noble;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class NobleSubscribeSuccessDialogSingletons {
    public static final NobleSubscribeSuccessDialogSingletons INSTANCE = new NobleSubscribeSuccessDialogSingletons();
    private static p_2 composableLambda = ComposableLambdaKt.composableLambdaInstance(-540854590, false, DialogContentLambda.INSTANCE);

    public final p_2 getComposableLambda() {
        return composableLambda;
    }
}
