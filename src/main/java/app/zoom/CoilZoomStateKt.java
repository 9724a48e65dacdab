/*
 * Remembers a CoilZoomState built from a logger, a zoomable state and a subsampling state, each
 * obtained through its own remember call in that order, since the later ones take the earlier
 * results. The stored state is replaced when the key or any of the three parts changes, or when
 * nothing is stored yet.
 */
package app.zoom;

import Gd.a_2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import h8.k_2;

import zoom.scrollbar.A_2;
import zoom.scrollbar.B_2;

import m8.l_2;

public abstract class CoilZoomStateKt {
    @Composable
    public static final CoilZoomState rememberCoilZoomState(a_2 rememberKey, l_2.a_2 logger, Composer composer, int $changed, int $default) {
        // Bits of $default mark parameters that take their default value.
        if (($default & 1) != 0) {
            rememberKey = null;
        }
        l_2.a_2 level = ($default & 2) != 0 ? null : logger;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2125120609, $changed, -1, "com.github.panpf.zoomimage.rememberCoilZoomState (CoilZoomState.kt:43)");
        }
        // The tag slot is passed as static (6), and the logger's slot from $changed (0x70) becomes
        // the second slot, matching level's position.
        l_2 zoomImageLogger = d8.a_2.rememberZoomImageLogger("CoilZoomAsyncImage", level, null, composer, $changed & 0x70 | 6, 4);
        A_2 zoomableState = B_2.rememberZoomableState(zoomImageLogger, composer, 0, 0);
        k_2 subsamplingState = h8.l_2.rememberSubsamplingState(zoomableState, composer, 0);
        // Single | rather than || runs each changed call on every composition, so the composer is
        // asked the same sequence of questions each time.
        boolean invalid = composer.changed(zoomImageLogger) | composer.changed(zoomableState) | composer.changed(subsamplingState);
        // Take v as the key's slot, $changed & 0xe. (v ^ 6) > 4 holds only for v = 0, where 0 ^ 6
        // = 6; for v = 2, 4 or 6 the results are 4, 2 and 0. So a zero slot asks the composer, a
        // slot of 4 forces invalidation, and 2 or 6 trust the caller.
        boolean invalidKey = (($changed & 0xe ^ 6) > 4 && composer.changed(rememberKey) || ($changed & 6) == 4) | invalid;
        Object value = composer.rememberedValue();
        if (invalidKey || value == Composer.Companion.getEmpty()) {
            value = new CoilZoomState(zoomImageLogger, zoomableState, subsamplingState, rememberKey);
            composer.updateRememberedValue(value);
        }
        CoilZoomState coilZoomState = (CoilZoomState) value;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return coilZoomState;
    }
}
