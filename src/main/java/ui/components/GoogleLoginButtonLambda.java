/*
 * Composes a TextIconButton labelled "Google 登录" with R.drawable.icon_google. Its click handler is
 * stored in the composition, so the same handler instance is reused on every recomposition.
 */
package ui.components;

import L0.d_2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import b1.c_2;

import com.dratera.biubiuclubchat.R;

import gd.N_2;

import wd.a_2;
import wd.p_2;

final class GoogleLoginButtonLambda implements p_2 {
    public static final GoogleLoginButtonLambda INSTANCE = new GoogleLoginButtonLambda();

    /**
     * Click handler body: it returns N_2.a and has no other effect.
     */
    private static final N_2 onGoogleClick() {
        return N_2.a;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return N_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Runs the body unless the low two bits of changed equal 2 and the composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2027152158, changed, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$TextIconButtonKt.lambda$-2027152158.<anonymous> (TextIconButton.kt:113)");
            }
            d_2 painterPainterResource = c_2.painterResource(R.drawable.icon_google, composer, 0);
            // The replace group scopes the remembered slot. startReplaceGroup and endReplaceGroup
            // must stay paired around the lookup.
            composer.startReplaceGroup(1849434622);
            Object objRememberedValue = composer.rememberedValue();
            // Composer.Companion.getEmpty() is the sentinel for a slot with nothing stored yet.
            // The lambda is therefore created and stored only on first composition, and later runs
            // cast the stored one.
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = (a_2) () -> GoogleLoginButtonLambda.onGoogleClick();
                composer.updateRememberedValue(objRememberedValue);
            }
            a_2 onClick = (a_2) objRememberedValue;
            composer.endReplaceGroup();
            TextIconButtonKt.TextIconButton_ak6c_40("Google 登录", painterPainterResource, onClick, null, null, null, null, null, false, composer, 390, 504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
