package com.dratera.biubiuclubchat.ui.activity.room;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RoomEntryActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RoomEntryActivityEntryPoint {
  /**
   * Installed in the activity component; calling inject fills RoomEntryActivity's injected members.
   */
  void inject(RoomEntryActivity roomEntryActivity);
}
