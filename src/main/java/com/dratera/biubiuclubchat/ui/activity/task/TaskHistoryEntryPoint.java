package com.dratera.biubiuclubchat.ui.activity.task;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject TaskHistoryActivity members.
 */
@OriginatingElement(
    topLevelClass = TaskHistoryActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface TaskHistoryEntryPoint {
  void injectTaskHistoryActivity(TaskHistoryActivity taskHistoryActivity);
}
