/*
 * Entry point installed in the activity component, so that component can perform member injection
 * on RoomActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.room;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RoomActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RoomActivityEntryPoint {
  /**
   * The component's implementation fills RoomActivity's injected fields.
   */
  void inject(RoomActivity roomActivity);
}
