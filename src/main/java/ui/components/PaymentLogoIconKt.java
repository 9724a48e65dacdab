/*
 * Draws a logo image by passing a modifier derived from the caller's to NormalImage_yKWcYTc, doing
 * Compose change tracking by hand. PaymentLogoIcon packs a three-bit change slot per argument into
 * dirty and fills in the defaults chosen by the defaults mask. It skips its body when every slot
 * reads unchanged. A non-null restart scope gets a lambda that re-runs it through
 * restartPaymentLogoIcon.
 */
package ui.components;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import gd.N_2;

import ui.unit.h_2;

import wd.p_2;

public abstract class PaymentLogoIconKt {
    @Composable
    public static final void PaymentLogoIcon(final Object model, final String contentDescription, Modifier modifier, ContentScale contentScale, boolean primaryToggle, boolean secondaryToggle, Composer composer, final int changed, final int defaults) {
        int dirty;
        String description;
        final boolean capturedPrimary;
        final boolean capturedSecondary;
        final String capturedDescription;
        final Modifier capturedModifier;
        final ContentScale capturedContentScale;
        boolean primary;
        boolean secondary;
        Composer composerStartRestartGroup = composer.startRestartGroup(-595933672);
        // Slots use these bits: model 1-2, description 4-5, modifier 7-8, contentScale 10-11,
        // primary 13-14 and secondary 16-17. A defaulted argument gets both bits set without any
        // comparison. Otherwise an empty slot gets its upper bit if the value changed, or its
        // lower bit if not.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else {
            dirty = changed;
            if ((changed & 6) == 0) {
                // The model is compared with changedInstance, so a different but equal object
                // still counts as changed.
                dirty |= composerStartRestartGroup.changedInstance(model) ? 4 : 2;
            }
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
            description = contentDescription;
        } else if ((changed & 48) == 0) {
            description = contentDescription;
            dirty |= composerStartRestartGroup.changed(description) ? 32 : 16;
        } else {
            description = contentDescription;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerStartRestartGroup.changed(modifier) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerStartRestartGroup.changed(contentScale) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
            primary = primaryToggle;
        } else if ((changed & 24576) == 0) {
            primary = primaryToggle;
            dirty |= composerStartRestartGroup.changed(primary) ? 16384 : 8192;
        } else {
            primary = primaryToggle;
        }
        if ((defaults & 32) != 0) {
            secondary = secondaryToggle;
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            secondary = secondaryToggle;
            dirty |= composerStartRestartGroup.changed(secondary) ? 131072 : 65536;
        } else {
            secondary = secondaryToggle;
        }
        // The mask 74899 selects bit 0 plus the lower bit of each slot; 74898 is all those lower
        // bits with bit 0 clear. For example, six slots at 0b010 or 0b110 match, but any slot at
        // 0b100 breaks the match.
        if ((dirty & 74899) != 74898 || !composerStartRestartGroup.getSkipping()) {
            // Defaults are filled in only when the body runs; the skip branch keeps the passed-in
            // values. The restart lambda reuses the same defaults mask, so defaults are applied
            // again next time.
            if ((defaults & 2) != 0) {
                description = null;
            }
            if ((defaults & 4) != 0) {
                modifier = SizeKt.i(Modifier.d0, h_2.h(32));
            }
            if ((defaults & 8) != 0) {
                contentScale = ContentScale.a.getFillHeight();
            }
            if ((defaults & 16) != 0) {
                primary = false;
            }
            if ((defaults & 32) != 0) {
                secondary = false;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-595933672, dirty, -1, "com.dratera.biubiuclubchat.ui.components.PaymentLogoIcon (PaymentLogoIcon.kt:28)");
            }
            // Shifting by three moves the model slot to bits 4-5 and the description slot to bits
            // 7-8. These are the second and third argument slots of NormalImage_yKWcYTc; the
            // contentScale slot is passed unshifted.
            int shiftedDirty = dirty << 3;
            // The expression (dirty >> 6) & 8064 carries primary's slot to bits 7-8 and
            // secondary's to bits 10-11 of the second flag word.
            NormalImageKt.NormalImage_yKWcYTc(AspectRatioKt.b(SizeKt.d(modifier, 0.0f, 1, null), 1.6153846f, false, 2, null), model, description, contentScale, 0, 0, false, true, null, false, 0.0f, false, primary, secondary, null, null, composerStartRestartGroup, (shiftedDirty & 896) | ((shiftedDirty & 112) | 14155776) | (dirty & 7168), (dirty >> 6) & 8064, 53040);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The captured copies are final so the anonymous restart lambda can hold them. Both
            // branches assign them the values this call ended with.
            capturedPrimary = primary;
            capturedSecondary = secondary;
            capturedDescription = description;
            capturedModifier = modifier;
            capturedContentScale = contentScale;
        } else {
            composerStartRestartGroup.skipToGroupEnd();
            capturedModifier = modifier;
            capturedContentScale = contentScale;
            capturedPrimary = primary;
            capturedSecondary = secondary;
            capturedDescription = description;
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        // endRestartGroup may return null, in which case no restart lambda is registered.
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new p_2() {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    return PaymentLogoIconKt.restartPaymentLogoIcon(capturedPrimary, model, capturedDescription, capturedModifier, capturedContentScale, capturedSecondary, changed, defaults, (Composer) composerArg, ((Integer) changedArg).intValue());
                }
            });
        }
    }

    /**
     * Parameters arrive in a different order from PaymentLogoIcon, with primaryToggle first; the
     * call below puts each one back in place. It also sets bit 0 of the original changed before
     * updateChangedFlags.
     */
    private static final N_2 restartPaymentLogoIcon(boolean primaryToggle, Object model, String contentDescription, Modifier modifier, ContentScale contentScale, boolean secondaryToggle, int changed, int defaults, Composer composer, int recomposeChanged) {
        PaymentLogoIcon(model, contentDescription, modifier, contentScale, primaryToggle, secondaryToggle, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return N_2.a;
    }
}
