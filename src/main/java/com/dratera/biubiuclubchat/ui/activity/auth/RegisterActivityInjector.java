package com.dratera.biubiuclubchat.ui.activity.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component, which Hilt_RegisterActivity casts to this type before
 * calling injectRegisterActivity.
 */
@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = RegisterActivity.class
)
@GeneratedEntryPoint
public interface RegisterActivityInjector {
    void injectRegisterActivity(RegisterActivity activity);
}
