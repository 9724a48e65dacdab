/*
 * Builds five composable lambdas at class load, one per switch preview. Each uses the number its
 * preview traces with, and the getters return the stored objects unchanged.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class SwitchSingletons {
    public static final SwitchSingletons INSTANCE = new SwitchSingletons();

   
    /**
     * Fields initialise in declaration order, and each refers only to its own preview's INSTANCE.
     * A key here and the key in that preview's traceEventStart must be changed together.
     */
    private static p_2 switchOnPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-1141389486, false, SwitchOnPreview.INSTANCE);
private static p_2 switchOffEnabledLambda = ComposableLambdaKt.composableLambdaInstance(1404004894, false, SwitchOffEnabledPreview.INSTANCE);
private static p_2 switchOffPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-742733258, false, SwitchOffPreview.INSTANCE);
private static p_2 switchOnDisabledLambda = ComposableLambdaKt.composableLambdaInstance(156459344, false, SwitchOnDisabledPreview.INSTANCE);
private static p_2 switchOffDisabledLambda = ComposableLambdaKt.composableLambdaInstance(573451744, false, SwitchOffDisabledPreview.INSTANCE);

    public final p_2 getSwitchOnPreviewLambda() {
        return switchOnPreviewLambda;
    }
public final p_2 getSwitchOffPreviewLambda() {
        return switchOffPreviewLambda;
    }
public final p_2 getSwitchOffEnabledLambda() {
        return switchOffEnabledLambda;
    }
public final p_2 getSwitchOnDisabledLambda() {
        return switchOnDisabledLambda;
    }
public final p_2 getSwitchOffDisabledLambda() {
        return switchOffDisabledLambda;
    }
}
