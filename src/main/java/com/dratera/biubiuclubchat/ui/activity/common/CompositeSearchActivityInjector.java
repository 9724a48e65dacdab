/*
 * Hilt entry point in the activity component through which the component injects dependencies into
 * a CompositeSearchActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CompositeSearchActivity.class
)
public interface CompositeSearchActivityInjector {
  /**
   * Takes the activity instance whose injected members the component fills in.
   */
  void injectCompositeSearchActivity(CompositeSearchActivity compositeSearchActivity);
}
