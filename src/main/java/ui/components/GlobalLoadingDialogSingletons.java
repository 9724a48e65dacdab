/*
 * Builds two composable lambdas at class load, one per loading-dialog preview, each under the key
 * that preview traces with. Both draw the same dialog content, and the getters return the stored
 * objects.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class GlobalLoadingDialogSingletons {
    public static final GlobalLoadingDialogSingletons INSTANCE = new GlobalLoadingDialogSingletons();

   
    /**
     * A key passed here must match the key its preview passes to traceEventStart, so the two are
     * changed together.
     */
    private static p_2 globalLoadingDialogLambda1 = ComposableLambdaKt.composableLambdaInstance(-2117141139, false, GlobalLoadingDialogPreview1.INSTANCE);
private static p_2 globalLoadingDialogLambda2 = ComposableLambdaKt.composableLambdaInstance(-311745644, false, GlobalLoadingDialogPreview2.INSTANCE);

    public final p_2 getGlobalLoadingDialogLambda1() {
        return globalLoadingDialogLambda1;
    }

    public final p_2 getGlobalLoadingDialogLambda2() {
        return globalLoadingDialogLambda2;
    }
}
