package com.dratera.biubiuclubchat.ui.activity.task;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject TaskCenterActivity members.
 */
@OriginatingElement(
    topLevelClass = TaskCenterActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface TaskCenterEntryPoint {
  void injectTaskCenterActivity(TaskCenterActivity taskCenterActivity);
}
