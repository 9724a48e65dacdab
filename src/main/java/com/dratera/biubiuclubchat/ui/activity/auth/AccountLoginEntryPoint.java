/*
 * Hilt entry point installed in ActivityComponent. Hilt_AccountLoginActivity casts its component
 * to it and calls injectAccountLogin on itself.
 */
package com.dratera.biubiuclubchat.ui.activity.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = AccountLoginActivity.class
)
@GeneratedEntryPoint
public interface AccountLoginEntryPoint {
    void injectAccountLogin(AccountLoginActivity activity);
}
