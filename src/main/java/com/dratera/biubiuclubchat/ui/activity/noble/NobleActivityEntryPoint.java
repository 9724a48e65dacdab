package com.dratera.biubiuclubchat.ui.activity.noble;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject NobleActivity members.
 */
@OriginatingElement(
    topLevelClass = NobleActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface NobleActivityEntryPoint {
  void injectNobleActivity(NobleActivity nobleActivity);
}
