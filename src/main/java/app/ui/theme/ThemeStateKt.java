/*
 * Bridges the ThemeManager flow into composition: rememberThemeState collects it with lifecycle
 * awareness and returns the current flag as a plain boolean.
 */
package app.ui.theme;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import context.CollectContext;
import lifecycle.FlowLifecycleKt;

public abstract class ThemeStateKt {
    /**
     * Casts the State value to Boolean and unboxes it; a null value would throw
     * NullPointerException.
     */
    private static final boolean unwrapThemeState(State state) {
        return ((Boolean) state.getValue()).booleanValue();
    }

    @Composable
    public static final boolean rememberThemeState(Composer $composer, int $changed) {
        // The replace group opened here must be closed by endReplaceGroup before the method
        // returns, so any added early return needs the matching end call.
        $composer.startReplaceGroup(-890075519);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-890075519, $changed, -1, "com.example.messenger.ui.theme.rememberThemeState (ThemeManager.kt:35)");
        }
        boolean themeState = unwrapThemeState(FlowLifecycleKt.collectAsStateWithLifecycle(ThemeManager.INSTANCE.getThemeFlow(), (LifecycleOwner) null, (Lifecycle.State) null, (CollectContext) null, $composer, 0, 7));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return themeState;
    }
}
