/*
 * Hilt entry point tied to RoomCreateActivity and installed in ActivityComponent, which must
 * therefore offer its inject method.
 */
package com.dratera.biubiuclubchat.ui.activity.room;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RoomCreateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RoomCreateActivityEntryPoint {
  /**
   * Implemented by the activity component to populate RoomCreateActivity's injected members.
   */
  void inject(RoomCreateActivity roomCreateActivity);
}
