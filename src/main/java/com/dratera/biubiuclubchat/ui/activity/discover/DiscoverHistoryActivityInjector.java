/*
 * Hilt entry point in the activity component through which the component injects dependencies into
 * a DiscoverHistoryActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.discover;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DiscoverHistoryActivity.class
)
public interface DiscoverHistoryActivityInjector {
  /**
   * Hilt_DiscoverHistoryActivity.inject casts the component to this interface and calls this once
   * per activity.
   */
  void injectDiscoverHistoryActivity(DiscoverHistoryActivity discoverHistoryActivity);
}
