/*
 * Creates RoomStateManager objects, each wrapping the VideoViewManager resolved at call time.
 * Several other factories in this package take a RoomStateManager as input.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No qualifiers: the VideoViewManager dependency is matched by type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RoomStateManager_Factory implements Factory<RoomStateManager> {
  private final Provider<VideoViewManager> videoViewManagerProvider;

  public RoomStateManager_Factory(Provider<VideoViewManager> videoViewManagerProvider) {
    this.videoViewManagerProvider = videoViewManagerProvider;
  }

  @Override
  public RoomStateManager get() {
    // Every call constructs a new RoomStateManager; this class shares no instance between calls.
    return newInstance(videoViewManagerProvider.get());
  }

  public static RoomStateManager_Factory create(
      Provider<VideoViewManager> videoViewManagerProvider) {
    return new RoomStateManager_Factory(videoViewManagerProvider);
  }

  public static RoomStateManager newInstance(VideoViewManager videoViewManager) {
    return new RoomStateManager(videoViewManager);
  }
}
