/*
 * Renders EmptyState with null and zero arguments as a two-argument callable, which
 * EmptyStateSingletons wraps under key -1514755742. The untyped invoke unpacks the composer and
 * flags and hands them to the typed invoke.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gd.N_2;

import wd.p_2;

final class EmptyStatePreview implements p_2 {
    public static final EmptyStatePreview INSTANCE = new EmptyStatePreview();

    @Override
    public Object invoke(Object o, Object o2) {
        invoke((Composer) o, ((Number) o2).intValue());
        return N_2.a;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed are 2 and the composer allows skipping, nothing is
        // emitted and the previous output stays.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing runs only while a trace is recording, and each start is paired with the end
        // below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1514755742, changed, -1, "com.example.app.ui.components.ComposableSingletons$EmptyStateKt.lambda$-1514755742.<anonymous> (EmptyState.kt:78)");
        }
        EmptyStateKt.EmptyState_jB83MbM(null, null, null, 0L, 0L, 0, composer, 0, 63);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
