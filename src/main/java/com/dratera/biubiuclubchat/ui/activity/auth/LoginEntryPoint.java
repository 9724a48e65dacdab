/*
 * Hilt entry point installed in ActivityComponent. Hilt_LoginActivity casts its component to this
 * type and calls injectLogin on itself.
 */
package com.dratera.biubiuclubchat.ui.activity.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = LoginActivity.class
)
@GeneratedEntryPoint
public interface LoginEntryPoint {
    void injectLogin(LoginActivity activity);
}
