package com.dratera.biubiuclubchat.ui.activity.medal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject MedalActivity members.
 */
@OriginatingElement(
    topLevelClass = MedalActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MedalActivityEntryPoint1 {
  void injectMedalActivity(MedalActivity medalActivity);
}
