/*
 * Declares the entry point that lets the activity-scoped Hilt component inject QuickMatchActivity,
 * which is its originating class.
 */
package com.dratera.biubiuclubchat.ui.activity.room;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = QuickMatchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QuickMatchActivityEntryPoint {
  /**
   * The activity component implements this method and sets the activity's injected members.
   */
  void inject(QuickMatchActivity quickMatchActivity);
}
