/*
 * Shows a square icon of a given size from a url and draws nothing when the url is null or empty.
 * NobleIcon fills in defaults from a bitmask (Modifier.Companion, null url, 30 dp), skips when
 * nothing changed, and remembers whether the url passes the s_2.J check against ".svga". If it
 * does, SVGAPlayer draws the url; if not, NormalImage draws it with a Fit scale. Every path ends
 * the restart group and registers a lambda that calls NobleIcon again with the original flags.
 */
package ui.components;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import gd.Unit;

import kotlin.text.s_2;

import ui.unit.Dp;

public abstract class NobleIconKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void NobleIcon_6a0pyJM(Modifier modifier, String url, float size, Composer composer, int changed, int defaults) {
        // changed2 holds two bits per argument: modifier in 0b110, url in 0b110000 and size in
        // 0b110000000, where the higher bit means changed and the lower bit means same.
        int changed2 = changed;
        Composer $composer = composer.startRestartGroup(32315113);
        Modifier staticModifier;
        // Defaults bit 1 is the modifier, 2 the url, 4 the size; a defaulted argument is marked as
        // both bits set, and the value is filled in only after the skip check.
        if ((defaults & 1) != 0) {
            changed2 = changed | 6;
            staticModifier = modifier;
        } else if ((changed & 6) == 0) {
            staticModifier = modifier;
            changed2 = ($composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            staticModifier = modifier;
        }
        String staticUrl;
        if ((defaults & 2) != 0) {
            changed2 |= 48;
            staticUrl = url;
        } else if ((changed & 48) == 0) {
            staticUrl = url;
            changed2 |= $composer.changed(url) ? 32 : 16;
        } else {
            staticUrl = url;
        }
        float staticSize = size;
        if ((defaults & 4) != 0) {
            changed2 |= 384;
        } else if ((changed & 384) == 0) {
            changed2 |= $composer.changed(size) ? 256 : 128;
        }
        // 147 masks bit 0 plus the three same bits, and 146 is the three same bits alone: the body
        // is skipped only when all three arguments are unchanged, no redraw is forced and the
        // composer can skip.
        if ((changed2 & 147) == 146 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if ((defaults & 1) != 0) {
                staticModifier = Modifier.Companion;
            }
            if ((defaults & 2) != 0) {
                staticUrl = null;
            }
            if ((defaults & 4) != 0) {
                // The default size is 30 dp.
                staticSize = Dp.h(30);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(32315113, changed2, -1, "com.dratera.biubiuclubchat.ui.components.NobleIcon (NobleIcon.kt:15)");
            }
            // Nothing to show without an icon url
            if (staticUrl == null || staticUrl.length() == 0) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    Modifier capturedModifier = staticModifier;
                    String capturedUrl = staticUrl;
                    float capturedSize = staticSize;
                    endRestartGroup.updateScope((v5, v6) -> {
                        return updateNobleIcon(capturedModifier, capturedUrl, capturedSize, changed, defaults, (Composer) v5, ((Integer) v6).intValue());
                    });
                }
                return;
            }
            // Remember whether the url points to an SVGA animation, recomputed when the url changes
            $composer.startReplaceGroup(5004770);
            // urlChanged keeps the url bits and the bit above them; it equals 32 only when the url
            // was compared and found changed, and a defaulted url gives 48.
            int urlChanged = changed2 & 0x70;
            boolean isSvgaInvalidate = urlChanged == 32;
            Object rememberedText = $composer.rememberedValue();
            // The check is recomputed when the url changed or on the first pass; otherwise the
            // stored Boolean is reused, so an unchanged url costs no new check.
            if (isSvgaInvalidate || rememberedText == Composer.Companion.getEmpty()) {
                rememberedText = s_2.J(staticUrl, ".svga", true);
                $composer.updateRememberedValue(rememberedText);
            }
            boolean isSvga = (Boolean) rememberedText;
            $composer.endReplaceGroup();
            if (isSvga) {
                $composer.startReplaceGroup(627157037);
                // The size goes through v1_2.t with the modifier, and urlChanged is merged into
                // the flag word passed to the player.
                SvgaPlayerKt.SVGAPlayer(v1_2.t(staticModifier, staticSize), staticUrl, false, true, 0, false, null, null, false, null, false, null, $composer, urlChanged | 0x6c00, 0, 4068);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(627334481);
                // Same sizing as the player branch, with ContentScale Fit; urlChanged is again
                // merged into the flags.
                NormalImageKt.NormalImage_yKWcYTc(v1_2.t(staticModifier, staticSize), staticUrl, null, ContentScale.Companion.getFit(), 0, 0, false, false, null, false, 0.0f, false, false, false, null, null, $composer, urlChanged | 0x180c00, 0, 65460);
                $composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Reached after both a skip and a draw; the restart lambda captures the resolved modifier,
        // url and size together with the caller's changed and defaults.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier capturedModifier = staticModifier;
            String capturedUrl = staticUrl;
            float capturedSize = staticSize;
            endRestartGroup.updateScope((v5, v6) -> {
                return updateNobleIconRetry(capturedModifier, capturedUrl, capturedSize, changed, defaults, (Composer) v5, ((Integer) v6).intValue());
            });
        }
    }

    /**
     * Restart for the empty-url exit: sets bit 0 of changed to force a redraw and passes defaults
     * on unchanged.
     */
    private static final Unit updateNobleIcon(Modifier modifier, String url, float size, int changed, int defaults, Composer composer, int changed2) {
        NobleIcon_6a0pyJM(modifier, url, size, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same as updateNobleIcon, used by the restart lambda registered at the end of the method.
     */
    private static final Unit updateNobleIconRetry(Modifier modifier, String url, float size, int changed, int defaults, Composer composer, int changed2) {
        NobleIcon_6a0pyJM(modifier, url, size, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
