/*
 * Draws a user avatar by passing a model to NormalImageKt.NormalImage_yKWcYTc with a description
 * read from R.string.cd_avatar, and uses the img_no_tou mipmap as the model when none is given.
 * AvatarImage resolves its defaulted arguments and skips drawing when every argument is reported
 * unchanged. It also registers a restart lambda that reruns it with the resolved values.
 * AvatarImagePreview renders it with every argument defaulted. The per-argument change flags it
 * builds are forwarded slot by slot into the image call.
 */
package ui.components.user;

import draw.BrushBackgroundKt;

import ui.components.NormalImageKt;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import app.ui.resources.SafeStringUtils;

import com.dratera.biubiuclubchat.R;

import gd.N_2;

import n0.h_2;

public abstract class AvatarImageKt {
    /**
     * Bits of defaults mark omitted arguments: 1 modifier, 2 model, 4 autoPlay, 8
     * enableMemoryCache. changed packs each argument's state into a three-bit slot starting at bit
     * 1 (0x6, 0x30, 0x180, 0xc00), and bit 0 forces recomposition. dirty adds the comparisons made
     * here.
     */
    @Composable
    public static final void AvatarImage(Modifier modifier, Object model, boolean autoPlay, boolean enableMemoryCache, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer restarted = composer.startRestartGroup(1550386971);
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // A defaulted argument gets both slot bits set (6), so the skip test below counts it
            // as unchanged without comparing it.
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            // The comparison runs only when the caller left the slot empty: 4 means changed, 2
            // means the same.
            dirty = (restarted.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        Object currentModel;
        if ((changed & 0x30) == 0) {
            int modelFlag;
            if ((defaults & 2) == 0) {
                currentModel = model;
                // The model is an arbitrary Object, so it is compared by instance identity: 32 for
                // a different instance, 16 for the same one.
                if (restarted.changedInstance(model)) {
                    modelFlag = 32;
                } else {
                    modelFlag = 16;
                }
            } else {
                currentModel = model;
                modelFlag = 16;
            }
            dirty |= modelFlag;
        } else {
            currentModel = model;
        }
        int autoPlayDefault = defaults & 4;
        if (autoPlayDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.changed(autoPlay) ? 256 : 128;
        }
        int memoryCacheDefault = defaults & 8;
        if (memoryCacheDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restarted.changed(enableMemoryCache) ? 2048 : 1024;
        }
        // 0x493 selects bit 0 plus the low bit of each slot. Equality with 1170 (2+16+128+1024)
        // means nothing is forced and all four arguments are the same, so the previous output is
        // kept when the composer allows skipping.
        if ((dirty & 0x493) == 1170 && restarted.getSkipping()) {
            restarted.skipToGroupEnd();
        } else {
            restarted.startDefaults();
            // On a forced rerun with defaults still valid, the values captured from the previous
            // run already hold the resolved defaults, so substitution is skipped; a defaulted
            // model's slot is still cleared.
            if ((changed & 1) != 0 && !restarted.getDefaultsInvalid()) {
                restarted.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.d0;
                }
                // Without a model the placeholder avatar is shown
                if ((defaults & 2) != 0) {
                    currentModel = R.mipmap.img_no_tou;
                    // The substituted placeholder was never compared, so its slot is cleared to
                    // uncertain before being forwarded.
                    dirty &= ~0x70;
                }
                autoPlay = autoPlayDefault != 0 ? false : autoPlay;
                if (memoryCacheDefault != 0) {
                    enableMemoryCache = false;
                }
            }
            restarted.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1550386971, dirty, -1, "com.example.app.ui.components.user.AvatarImage (AvatarImage.kt:24)");
            }
            // dirty & 0x70 forwards the model slot, which sits at the same position as the image
            // call's second parameter. dirty & 0x1f80 forwards the autoPlay and memory-cache slots
            // unchanged into its second flag word. The placeholder resource is passed again as a
            // further argument.
            NormalImageKt.NormalImage_yKWcYTc(BrushBackgroundKt.a(currentModifier, h_2.f()), currentModel, SafeStringUtils.safeStringResource(R.string.cd_avatar, new Object[0], restarted, 0), null, R.mipmap.img_no_tou, 0, false, false, null, false, 0.0F, false, autoPlay, enableMemoryCache, null, null, restarted, dirty & 0x70, dirty & 0x1f80, 53224);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A non-null scope means this group can be recomposed alone; the lambda reruns AvatarImage
        // with the resolved values and the original changed and defaults.
        ScopeUpdateScope endRestartGroup = restarted.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier capturedModifier = currentModifier;
            final Object capturedModel = currentModel;
            final boolean capturedAutoPlay = autoPlay;
            final boolean capturedMemoryCache = enableMemoryCache;
            endRestartGroup.updateScope((updatedComposer, updatedFlags) -> AvatarImage$lambda$1(capturedModifier, capturedModel, capturedAutoPlay, capturedMemoryCache, changed, defaults, updatedComposer, updatedFlags));
        }
    }

    /**
     * Calls AvatarImage with defaults 15 (1|2|4|8), so every argument falls back, including the
     * placeholder model. Skipping is allowed only when i is 0, meaning no forced rerun.
     */
    @Composable
    private static final void AvatarImagePreview(Composer composer, final int i) {
        Composer composerStartRestartGroup = composer.startRestartGroup(2846220);
        if (i == 0 && composerStartRestartGroup.getSkipping()) {
            composerStartRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2846220, i, -1, "com.example.app.ui.components.user.AvatarImagePreview (AvatarImage.kt:37)");
            }
            AvatarImage(null, null, false, false, composerStartRestartGroup, 0, 15);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((updatedComposer, updatedFlags) -> AvatarImagePreview$lambda$2(i, updatedComposer, updatedFlags));
        }
    }

    /**
     * This restart entry ORs 1 into the saved flags to force recomposition and passes them through
     * RecomposeScopeImplKt.updateChangedFlags. The incoming i3 is not read.
     */
    private static final N_2 AvatarImage$lambda$1(Modifier modifier, Object obj, boolean z, boolean z2, int i, int i2, Composer composer, int i3) {
        AvatarImage(modifier, obj, z, z2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return N_2.a;
    }

    private static final N_2 AvatarImagePreview$lambda$2(int i, Composer composer, int i2) {
        AvatarImagePreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return N_2.a;
    }
}
