/*
 * Declares the activity-scope hook that injects a MainActivity; @InstallIn attaches it to
 * ActivityComponent, whose component object implements it.
 */
package com.dratera.biubiuclubchat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MainActivityEntryPoint {
  void injectMainActivity(MainActivity mainActivity);
}
