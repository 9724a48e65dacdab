package com.dratera.biubiuclubchat.ui.activity.bag;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject BagActivity members.
 */
@OriginatingElement(
    topLevelClass = BagActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface BagActivityInjector {
  void injectBagActivity(BagActivity bagActivity);
}
