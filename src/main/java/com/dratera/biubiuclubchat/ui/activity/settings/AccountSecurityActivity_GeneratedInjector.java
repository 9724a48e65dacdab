package com.dratera.biubiuclubchat.ui.activity.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector of AccountSecurityActivity in the activity component; Hilt_AccountSecurityActivity casts the component to it.
 */
@OriginatingElement(
    topLevelClass = AccountSecurityActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AccountSecurityActivity_GeneratedInjector {
  void injectAccountSecurityActivity(AccountSecurityActivity activity);
}
