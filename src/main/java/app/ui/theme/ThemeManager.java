/*
 * Keeps one process-wide boolean theme flag, starting false, in a private MutableStateFlow and
 * hands out only its read-only StateFlow view, which rememberThemeState collects.
 */
package app.ui.theme;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ThemeManager {
    public static final int $stable = 8;
    public static final ThemeManager INSTANCE = new ThemeManager();
    private static final MutableStateFlow darkThemeFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private static final StateFlow themeFlow = FlowKt.asStateFlow(darkThemeFlow);

    private ThemeManager() {
    }

    public final StateFlow getThemeFlow() {
        return themeFlow;
    }
}
