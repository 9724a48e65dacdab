/*
 * Draws a 90 dp card with 12 dp corners and a translucent black container, and fills it with
 * content from CustomLoadingSingletons. CustomLoading works out from the change and default
 * bitmasks whether it can skip, uses Modifier.Companion when the default bit is set, and registers
 * a restart lambda that calls it again with the same arguments. CustomLoadingPreview wraps preview
 * content in BiuTheme the same way.
 */
package ui.components;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import app.ui.theme.ThemeKt;

import gd.Unit;

import ui.unit.Dp;

public abstract class CustomLoadingKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void CustomLoading(Modifier modifier, Composer composer, int changed, int defaults) {
        // changed2 gets bits 0b110 for the modifier: 4 means changed, 2 means same, 6 means
        // default in use.
        int changed2;
        Modifier modifier2;
        Composer $composer = composer.startRestartGroup(739496996);
        // Bit 1 of defaults means the caller left the modifier out, so it counts as unchanged.
        if ((defaults & 1) != 0) {
            changed2 = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            modifier2 = modifier;
            changed2 = changed | ($composer.changed(modifier2) ? 4 : 2);
        } else {
            modifier2 = modifier;
            changed2 = changed;
        }
        int $dirty = changed2;
        // Draws unless the low bits say the modifier is the same and not forced and the composer
        // can skip; e.g. dirty 2 while skipping skips, dirty 4 draws.
        if (($dirty & 3) != 2 || !$composer.getSkipping()) {
            // With the default bit set, Modifier.Companion is used in place of the given modifier.
            Modifier modifier3 = (defaults & 1) != 0 ? Modifier.Companion : modifier2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(739496996, $dirty, -1, "com.dratera.biubiuclubchat.ui.components.CustomLoading (CustomLoading.kt:28)");
            }
            // Card with a translucent black background around the loading content
            CardKt.Card(v1_2.t(modifier3, Dp.h((float) 90)), n0.h_2.c(Dp.h((float) 12)), CardDefaults.INSTANCE.cardColors_ro_MJ88(Color.r(Color.Companion.getBlack_0d7_KjU(), 0.1f, 0.0f, 0.0f, 0.0f, 14, null), 0L, 0L, 0L, $composer, (CardDefaults.$stable << 12) | 6, 14), null, null, CustomLoadingSingletons.INSTANCE.getCardContentLambda(), $composer, 196608, 24);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Keeps the resolved modifier for the restart lambda; the defaults mask is still
            // passed on, so a restart resolves the modifier the same way.
            modifier2 = modifier3;
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in this scope can trigger a
        // recomposition; only otherwise is a restart lambda needed.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier arg0$iv = modifier2;
            // The lambda captures the modifier, changed and defaults from this call; the new flag
            // word it gets is not used.
            endRestartGroup.updateScope((v2, v3) -> {
                return updateCustomLoading(arg0$iv, changed, defaults, (Composer) v2, ((Integer) v3).intValue());
            });
        }
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    private static final void CustomLoadingPreview(Composer composer, int changed) {
        Composer $composer = composer.startRestartGroup(1490830153);
        // Skips only when changed is 0 and the composer allows skipping; a restart passes changed
        // with bit 0 set, so it always draws.
        if (changed != 0 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1490830153, changed, -1, "com.dratera.biubiuclubchat.ui.components.CustomLoadingPreview (CustomLoading.kt:53)");
            }
            // The first argument to BiuTheme is false, and the content comes from
            // CustomLoadingSingletons.
            ThemeKt.BiuTheme(false, CustomLoadingSingletons.INSTANCE.getPreviewLambda(), $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((v1, v2) -> {
                return updateCustomLoadingPreview(changed, (Composer) v1, ((Integer) v2).intValue());
            });
        }
    }

    /**
     * Calls CustomLoading again with bit 0 set in changed so the low bits cannot read as same and
     * the body is redrawn.
     */
    private static final Unit updateCustomLoading(Modifier modifier, int changed, int defaults, Composer composer, int changed2) {
        CustomLoading(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same restart rule for the preview: changed | 1 is never 0, so the preview is redrawn.
     */
    private static final Unit updateCustomLoadingPreview(int changed, Composer composer, int changed2) {
        CustomLoadingPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
