/*
 * Draws a seller-level badge from a String model through NormalImageKt.NormalImage_yKWcYTc,
 * described by the cd_seller_level string and sized with v1_2.i. SellerLevelBadge_TN_CM5M resolves
 * defaulted arguments and skips when every argument is reported unchanged. It returns without
 * drawing when the model is null or s_2.t0 holds for it. The early-return path ends the restart
 * group itself, because the return bypasses the shared end. Each path registers a lambda that
 * reruns the composable with forced recomposition.
 */
package ui.components.user;

import ui.components.NormalImageKt;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import app.ui.resources.SafeStringUtils;

import com.dratera.biubiuclubchat.R;

import gd.N_2;

import kotlin.text.s_2;

import ui.unit.h_2;

public abstract class SellerLevelBadgeKt {
    /**
     * The model comes first here, so its slot is 0x6 and the modifier's is 0x30, the reverse of
     * the region badges. The defaults bits are 1 model, 2 modifier, 4 size, 8 autoPlay, 0x10
     * enableMemoryCache.
     */
    @Composable
    public static final void SellerLevelBadge_TN_CM5M(String model, Modifier modifier, float size, boolean autoPlay, boolean enableMemoryCache, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer restarted = composer.startRestartGroup(-1405860452);
        int modelDefault = defaults & 1;
        String currentModel;
        if (modelDefault != 0) {
            dirty = changed | 6;
            currentModel = model;
        } else if ((changed & 6) == 0) {
            currentModel = model;
            dirty = (restarted.changed(model) ? 4 : 2) | changed;
        } else {
            currentModel = model;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= restarted.changed(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.changed(size) ? 256 : 128;
        }
        int autoPlayDefault = defaults & 8;
        if (autoPlayDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restarted.changed(autoPlay) ? 2048 : 1024;
        }
        int memoryCacheDefault = defaults & 0x10;
        if (memoryCacheDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.changed(enableMemoryCache) ? 16384 : 8192;
        }
        // Skips only when nothing is forced and all five slots are marked the same:
        // 2+16+128+1024+8192 = 9362.
        if ((dirty & 0x2493) == 9362 && restarted.getSkipping()) {
            restarted.skipToGroupEnd();
        } else {
            if (modelDefault != 0) {
                // A defaulted model becomes null, which takes the early return below.
                currentModel = null;
            }
            if (modifierDefault != 0) {
                currentModifier = Modifier.d0;
            }
            if (sizeDefault != 0) {
                // The default size is h_2.h(20), where the region badges use h_2.h(14).
                size = h_2.h(20);
            }
            if (autoPlayDefault != 0) {
                autoPlay = false;
            }
            if (memoryCacheDefault != 0) {
                enableMemoryCache = false;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1405860452, dirty, -1, "com.example.app.ui.components.user.SellerLevelBadge (SellerLevelBadge.kt:27)");
            }
            // Nothing to show without a badge image
            if (currentModel == null || s_2.t0(currentModel)) {
                final String capturedModel = currentModel;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The group is closed here because the return below would skip the shared
                // endRestartGroup; each exit must close it exactly once.
                ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
                if (endRestartGroup != null) {
                    final Modifier capturedModifier = currentModifier;
                    final float capturedSize = size;
                    final boolean capturedAutoPlay = autoPlay;
                    final boolean capturedMemoryCache = enableMemoryCache;
                    endRestartGroup.updateScope((updatedComposer, updatedFlags) -> SellerLevelBadge$lambda$0(capturedModel, capturedModifier, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
                }
                return;
            }
            // dirty << 3 & 0x70 moves the model's slot from 0x6 to 0x70, the position of the image
            // call's second parameter, so a changed model (4) is forwarded as 32. The autoPlay and
            // cache slots are shifted down three bits from 0xc00 and 0x6000.
            NormalImageKt.NormalImage_yKWcYTc(v1_2.i(currentModifier, size), currentModel, SafeStringUtils.safeStringResource(R.string.cd_seller_level, new Object[0], restarted, 0), ContentScale.a.getFillHeight(), 0, 0, false, false, null, false, 0.0F, false, autoPlay, enableMemoryCache, null, null, restarted, dirty << 3 & 0x70 | 0x180c00, dirty >> 3 & 0x1f80, 53168);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup2 = restarted.endRestartGroup();
        if (endRestartGroup2 != null) {
            final String capturedModel = currentModel;
            final Modifier capturedModifier = currentModifier;
            final float capturedSize = size;
            final boolean capturedAutoPlay = autoPlay;
            final boolean capturedMemoryCache = enableMemoryCache;
            endRestartGroup2.updateScope((updatedComposer, updatedFlags) -> SellerLevelBadge$lambda$1(capturedModel, capturedModifier, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
            return;
        }
    }

    /**
     * This restart entry serves the early-return path, and $lambda$1 serves the normal path. Both
     * OR bit 0 into changed to force recomposition and ignore i3.
     */
    private static final N_2 SellerLevelBadge$lambda$0(String str, Modifier modifier, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        SellerLevelBadge_TN_CM5M(str, modifier, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    private static final N_2 SellerLevelBadge$lambda$1(String str, Modifier modifier, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        SellerLevelBadge_TN_CM5M(str, modifier, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }
}
