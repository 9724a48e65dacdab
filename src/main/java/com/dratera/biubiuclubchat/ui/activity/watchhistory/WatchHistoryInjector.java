/*
 * Declares the entry point that Hilt_WatchHistoryActivity casts its generated activity component
 * to, so that injectActivity can fill the activity's injected fields.
 */
package com.dratera.biubiuclubchat.ui.activity.watchhistory;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for {@link WatchHistoryActivity}
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WatchHistoryActivity.class
)
public interface WatchHistoryInjector {
  void injectActivity(WatchHistoryActivity activity);
}
