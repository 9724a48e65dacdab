/*
 * Wraps EmptyStatePreview once, at class load, in a composable lambda keyed -1514755742, the key
 * the preview traces with; the getter returns that single object.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class EmptyStateSingletons {
    public static final EmptyStateSingletons INSTANCE = new EmptyStateSingletons();

   
    private static p_2 emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(-1514755742, false, EmptyStatePreview.INSTANCE);

    public final p_2 getEmptyStateLambda() {
        return emptyStateLambda;
    }
}
