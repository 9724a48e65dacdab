/*
 * Hilt entry point in the activity component through which the component injects dependencies into
 * a HelpActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = HelpActivity.class
)
public interface HelpActivityInjector {
  /**
   * Takes the activity instance whose injected members the component fills in.
   */
  void injectHelpActivity(HelpActivity helpActivity);
}
