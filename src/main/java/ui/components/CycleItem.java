/*
 * Labelled item whose composable getTitle returns getLabel inside a replace group, emitting trace
 * events around it only while tracing is active.
 */
package ui.components;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public interface CycleItem {
    String getLabel();

    @Composable
    default String getTitle(Composer composer, int i) {
        composer.startReplaceGroup(1805063910);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1805063910, i, -1, "com.dratera.biubiuclubchat.ui.components.BiuCycleItem.getTitle (BiuCycleSelector.kt:42)");
        }
        String label = getLabel();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // The group ends after tracing finishes, keeping begin and end calls nested.
        composer.endReplaceGroup();
        return label;
    }
}
