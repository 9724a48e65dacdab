/*
 * Draws a small region badge through NormalImageKt.NormalImage_yKWcYTc, either from a
 * RegionConfig's icon and title or from a bare icon string. Both composables resolve defaulted
 * arguments, skip when every argument is reported unchanged, and return early without drawing when
 * there is no icon. That early return bypasses the normal end of the restart group, so each path
 * ends the group once on its own and registers its own restart lambda. RegionBadge$lambda$2 and $3
 * rerun the config composable, and $4 and $5 rerun the string one.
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
import com.dratera.biubiuclubchat.data.model.RegionConfig;

import gd.N_2;

import kotlin.text.s_2;

import ui.unit.h_2;

public abstract class RegionBadgeKt {
    /**
     * Bits of defaults: 1 modifier, 2 model, 4 size, 8 autoPlay, 0x10 enableMemoryCache. Each
     * argument owns a three-bit slot in changed starting at bit 1 (0x6, 0x30, 0x180, 0xc00,
     * 0x6000), and bit 0 forces recomposition.
     */
    @Composable
    public static final void RegionBadge_TN_CM5M(Modifier modifier, RegionConfig model, float size, boolean autoPlay, boolean enableMemoryCache, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer restarted = composer.startRestartGroup(-18592233);
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // Setting both slot bits for a defaulted argument makes the skip test treat it as
            // unchanged without comparing it.
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (restarted.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        // For the model, the defaults bit only marks the slot. No substitute is assigned later, so
        // the argument is used as passed.
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // The RegionConfig is compared with changed: 32 when it differs from the previous
            // composition, 16 when it is equal.
            dirty |= restarted.changed(model) ? 32 : 16;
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
        // 0x2493 picks bit 0 plus the low bit of all five slots. 9362 is 2+16+128+1024+8192,
        // meaning nothing is forced and every argument is the same.
        if ((dirty & 0x2493) == 9362 && restarted.getSkipping()) {
            restarted.skipToGroupEnd();
        } else {
            // There is no startDefaults group here, so defaulted values are substituted on every
            // run that is not skipped.
            if (modifierDefault != 0) {
                currentModifier = Modifier.d0;
            }
            if (sizeDefault != 0) {
                // An omitted size becomes h_2.h(14).
                size = h_2.h(14);
            }
            if (autoPlayDefault != 0) {
                autoPlay = false;
            }
            if (memoryCacheDefault != 0) {
                enableMemoryCache = false;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-18592233, dirty, -1, "com.example.app.ui.components.user.RegionBadge (RegionBadge.kt:30)");
            }
            // A null config yields a null icon, which takes the early return below.
            String icon = model != null ? model.getIcon() : null;
            // Nothing to show without an icon
            if (icon == null || s_2.t0(icon)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The return below skips the shared endRestartGroup at the end of the method, so
                // this path must close the group and register its restart lambda itself; otherwise
                // the composer's groups would be unbalanced.
                ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
                if (endRestartGroup != null) {
                    final Modifier capturedModifier = currentModifier;
                    final float capturedSize = size;
                    final boolean capturedAutoPlay = autoPlay;
                    final boolean capturedMemoryCache = enableMemoryCache;
                    endRestartGroup.updateScope((updatedComposer, updatedFlags) -> RegionBadge$lambda$2(capturedModifier, model, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
                }
                return;
            }
            Modifier sizedModifier = v1_2.i(currentModifier, size);
            // The replaceable group wraps the string-resource read, which runs on only one branch
            // of the choice below, so that conditional call gets its own group.
            restarted.startReplaceGroup(-687253687);
            String title = model.getTitle();
            // A blank title falls back to the generic region description
            String description = s_2.t0(title) ? SafeStringUtils.safeStringResource(R.string.cd_region, new Object[0], restarted, 0) : title;
            restarted.endReplaceGroup();
            // dirty >> 3 & 0x1f80 moves the autoPlay slot (0xc00) and the memory-cache slot
            // (0x6000) three bits down to 0x180 and 0xc00, where the image call expects them. For
            // example, a changed autoPlay (2048) becomes 256. The icon is read fresh from the
            // config, so the first flag word is a constant rather than taken from dirty.
            NormalImageKt.NormalImage_yKWcYTc(sizedModifier, icon, description, ContentScale.a.getFillHeight(), 0, 0, false, false, null, false, 0.0F, false, autoPlay, enableMemoryCache, null, null, restarted, 1575936, dirty >> 3 & 0x1f80, 53168);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // This point is reached after skipping or drawing. The lambda captures the resolved values
        // together with the original changed and defaults.
        ScopeUpdateScope endRestartGroup2 = restarted.endRestartGroup();
        if (endRestartGroup2 != null) {
            final Modifier capturedModifier = currentModifier;
            final float capturedSize = size;
            final boolean capturedAutoPlay = autoPlay;
            final boolean capturedMemoryCache = enableMemoryCache;
            endRestartGroup2.updateScope((updatedComposer, updatedFlags) -> RegionBadge$lambda$3(capturedModifier, model, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
            return;
        }
    }

    /**
     * Each restart entry reruns its composable with bit 0 ORed in to force recomposition, filtered
     * through RecomposeScopeImplKt.updateChangedFlags. The trailing i3 is ignored.
     */
    private static final N_2 RegionBadge$lambda$2(Modifier modifier, RegionConfig regionConfig, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        RegionBadge_TN_CM5M(modifier, regionConfig, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    private static final N_2 RegionBadge$lambda$3(Modifier modifier, RegionConfig regionConfig, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        RegionBadge_TN_CM5M(modifier, regionConfig, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    private static final N_2 RegionBadge$lambda$4(Modifier modifier, String str, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        RegionBadgeFromIcon(modifier, str, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    private static final N_2 RegionBadge$lambda$5(Modifier modifier, String str, float f, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        RegionBadgeFromIcon(modifier, str, f, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    /**
     * Uses the same argument layout as RegionBadge_TN_CM5M, but takes the icon as a String that
     * defaults to null, and always describes it with the cd_region string.
     */
    @Composable
    public static final void RegionBadgeFromIcon(Modifier modifier, String model, float size, boolean autoPlay, boolean enableMemoryCache, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer restarted = composer.startRestartGroup(-2081948100);
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (restarted.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        int modelDefault = defaults & 2;
        String currentModel;
        if (modelDefault != 0) {
            dirty |= 0x30;
            currentModel = model;
        } else if ((changed & 0x30) == 0) {
            currentModel = model;
            dirty |= restarted.changed(model) ? 32 : 16;
        } else {
            currentModel = model;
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
        if ((dirty & 0x2493) == 9362 && restarted.getSkipping()) {
            restarted.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.d0;
            }
            if (modelDefault != 0) {
                // Unlike the config variant, a defaulted icon is replaced with null, which leads
                // to the early return.
                currentModel = null;
            }
            if (sizeDefault != 0) {
                size = h_2.h(14);
            }
            if (autoPlayDefault != 0) {
                autoPlay = false;
            }
            if (memoryCacheDefault != 0) {
                enableMemoryCache = false;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2081948100, dirty, -1, "com.example.app.ui.components.user.RegionBadge (RegionBadge.kt:62)");
            }
            // Nothing to show without an icon
            if (currentModel == null || currentModel.length() == 0) {
                // The resolved icon is captured before returning so that the restart lambda reruns
                // with it.
                final String capturedModel = currentModel;
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
                if (endRestartGroup != null) {
                    final Modifier capturedModifier = currentModifier;
                    final float capturedSize = size;
                    final boolean capturedAutoPlay = autoPlay;
                    final boolean capturedMemoryCache = enableMemoryCache;
                    endRestartGroup.updateScope((updatedComposer, updatedFlags) -> RegionBadge$lambda$4(capturedModifier, capturedModel, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
                }
                return;
            }
            String strSafeStringResource = SafeStringUtils.safeStringResource(R.string.cd_region, new Object[0], restarted, 0);
            ContentScale fillHeight = ContentScale.a.getFillHeight();
            // dirty & 0x70 forwards the icon's slot directly, because it is the second parameter
            // in both calls, with the constant 0x180c00 ORed in. The autoPlay and cache slots are
            // shifted down three bits, as in RegionBadge_TN_CM5M.
            NormalImageKt.NormalImage_yKWcYTc(v1_2.i(currentModifier, size), currentModel, strSafeStringResource, fillHeight, 0, 0, false, false, null, false, 0.0F, false, autoPlay, enableMemoryCache, null, null, restarted, dirty & 0x70 | 0x180c00, dirty >> 3 & 0x1f80, 53168);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup2 = restarted.endRestartGroup();
        if (endRestartGroup2 != null) {
            final Modifier capturedModifier = currentModifier;
            final String capturedModel = currentModel;
            final float capturedSize = size;
            final boolean capturedAutoPlay = autoPlay;
            final boolean capturedMemoryCache = enableMemoryCache;
            endRestartGroup2.updateScope((updatedComposer, updatedFlags) -> RegionBadge$lambda$5(capturedModifier, capturedModel, capturedSize, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
            return;
        }
    }
}
