/*
 * Provides two shared composable lambdas, each built once in a static field under its own key and
 * returned by a getter. One passes true and remembered no-op dismiss and login callbacks to
 * LoginDialogKt.LoginDialog; the other passes the close drawable, its description and a
 * theme-derived color to E1_2.Icon_ww6aTOc_3. Both unpack untyped arguments, may skip, and trace
 * only while tracing is on.
 */
package ui.components;

import androidx.compose.foundation.layout.v1_2;
import androidx.compose.material3.E1_2;
import androidx.compose.material3.M1;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.m_2;

import app.painter.Painter;
import app.ui.resources.SafeStringUtils;
import app.ui.theme.CustomColorsKt;

import res.PainterResourcesKt;

import com.dratera.biubiuclubchat.R;

import kotlin.Unit;

import ui.unit.Dp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginDialogSingletons {
    public static final LoginDialogSingletons INSTANCE = new LoginDialogSingletons();

    private static Function2 closeIconComposable = ComposableLambdaKt.composableLambdaInstance(68727357, false, CloseIconLambda.INSTANCE);
    private static Function2 loginComposable = ComposableLambdaKt.composableLambdaInstance(-1316009996, false, LoginDialogLambda.INSTANCE);


    public final Function2 getLoginComposable() {
        return loginComposable;
    }

    public final Function2 getCloseIconComposable() {
        return closeIconComposable;
    }

    static final class LoginDialogLambda implements Function2 {
        public static final LoginDialogLambda INSTANCE = new LoginDialogLambda();

        public LoginDialogLambda() {
        }
        /**
         * Both callbacks do nothing and return Unit; they back the remembered lambdas below.
         */
        private static final Unit onDismissPreview() {
            return Unit.INSTANCE;
        }
        private static final Unit onLoginPreview() {
            return Unit.INSTANCE;
        }

        /**
         * Untyped entry: casts to Composer and Number, forwards the int flags, always returns
         * Unit.
         */
        @Override
        public Object invoke(Object o, Object o1) {
            invoke((Composer) o, ((Number) o1).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer composer, int i) {
            // Skips when flags & 3 equals 2 and the composer allows it; flags 10 give 10 & 3 = 2.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1316009996, i, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$LoginDialogKt.lambda$-1316009996.<anonymous> (LoginDialog.kt:109)");
            }
            // The empty marker means nothing is stored yet, so a lambda is created and saved;
            // later compositions read it back, keeping the callback instance stable.
            composer.startReplaceGroup(1849434622);
            Object rememberedDismiss = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0) () -> onDismissPreview();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0 dismissAction = (Function0) rememberedDismiss;
            composer.endReplaceGroup();

            // Same group key again, but a separate slot, so the login callback does not replace
            // the dismiss one.
            composer.startReplaceGroup(1849434622);
            Object rememberedLogin = composer.rememberedValue();
            if (rememberedLogin == companion.getEmpty()) {
                rememberedLogin = (Function0) () -> onLoginPreview();
                composer.updateRememberedValue(rememberedLogin);
            }
            Function0 loginAction = (Function0) rememberedLogin;
            composer.endReplaceGroup();

            // Passes true, both remembered callbacks and the composer; 438 goes through unchanged.
            LoginDialogKt.LoginDialog(true, dismissAction, loginAction, composer, 438);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Close-icon content; it keeps no state and remembers nothing.
     */
    static final class CloseIconLambda implements Function2 {
        public static final CloseIconLambda INSTANCE = new CloseIconLambda();

        public CloseIconLambda() {
        }

        @Override
        public Object invoke(Object o, Object o2) {
            invoke((Composer) o, ((Number) o2).intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer composer, int i) {
            // Same skip rule: flags & 3 equal to 2 with a skipping composer ends the group at
            // once.
            if ((i & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(68727357, i, -1, "com.dratera.biubiuclubchat.ui.components.ComposableSingletons$LoginDialogKt.lambda$68727357.<anonymous> (LoginDialog.kt:55)");
            }
            Painter painterResource = PainterResourcesKt.painterResource(R.drawable.icon_close, composer, 0);
            String safeStringResource = SafeStringUtils.safeStringResource(R.string.close, new Object[0], composer, 0);
            // The color comes from CustomColorsKt.getCustom over the scheme read through the
            // composer from M1.a.getColorScheme; the modifier is v1_2.t over m_2.d0 with 24 dp.
            E1_2.Icon_ww6aTOc_3(
                    painterResource,
                    safeStringResource,
                    v1_2.t(m_2.d0, Dp.of(24)),
                    CustomColorsKt.getCustom(M1.a.getColorScheme(composer, M1.b), composer, 0).getIconColor(),
                    composer,
                    384,
                    0
            );

            // Closes the trace under the same guard that opened it.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
