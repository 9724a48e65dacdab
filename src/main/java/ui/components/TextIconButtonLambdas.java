/*
 * Wraps the Google login button body once, untracked, under key -2027152158, which matches its
 * trace key. The getter returns that single wrapper.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import wd.p_2;

public final class TextIconButtonLambdas {
    public static final TextIconButtonLambdas INSTANCE = new TextIconButtonLambdas();
    private static p_2 googleLoginButton = ComposableLambdaKt.composableLambdaInstance(-2027152158, false, GoogleLoginButtonLambda.INSTANCE);

    public final p_2 getGoogleLoginButton() {
        return googleLoginButton;
    }
}
