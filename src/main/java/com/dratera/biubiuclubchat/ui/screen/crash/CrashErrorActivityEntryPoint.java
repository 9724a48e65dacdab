/*
 * Declares the entry point through which Hilt's activity component injects a CrashErrorActivity.
 * Hilt_CrashErrorActivity casts its generated component to this type and calls injectActivity.
 */
package com.dratera.biubiuclubchat.ui.screen.crash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CrashErrorActivity.class
)
public interface CrashErrorActivityEntryPoint {
  void injectActivity(CrashErrorActivity activity);
}
