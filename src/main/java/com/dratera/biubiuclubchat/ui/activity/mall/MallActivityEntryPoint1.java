package com.dratera.biubiuclubchat.ui.activity.mall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject MallActivity members.
 */
@OriginatingElement(
    topLevelClass = MallActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MallActivityEntryPoint1 {
  void injectMallActivity(MallActivity mallActivity);
}
