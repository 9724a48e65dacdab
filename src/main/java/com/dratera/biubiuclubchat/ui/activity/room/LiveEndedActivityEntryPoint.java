package com.dratera.biubiuclubchat.ui.activity.room;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject LiveEndedActivity members.
 */
@OriginatingElement(
    topLevelClass = LiveEndedActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface LiveEndedActivityEntryPoint {
  void injectLiveEndedActivity(LiveEndedActivity liveEndedActivity);
}
