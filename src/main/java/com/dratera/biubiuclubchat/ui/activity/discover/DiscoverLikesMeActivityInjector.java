/*
 * Hilt entry point in the activity component through which the component injects dependencies into
 * a DiscoverLikesMeActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.discover;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DiscoverLikesMeActivity.class
)
public interface DiscoverLikesMeActivityInjector {
  /**
   * Hilt_DiscoverLikesMeActivity.inject casts the component to this interface and calls this once
   * per activity.
   */
  void injectDiscoverLikesMeActivity(DiscoverLikesMeActivity discoverLikesMeActivity);
}
