/*
 * Dagger factory for VideoViewManager, which takes no dependencies. get and newInstance both call
 * the no-argument constructor, so each call makes a new manager.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoViewManager_Factory implements Factory<VideoViewManager> {
  @Override
  public VideoViewManager get() {
    return newInstance();
  }

  public static VideoViewManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoViewManager newInstance() {
    return new VideoViewManager();
  }

  // Holder class, so the single shared factory is created only when create first touches INSTANCE.
  private static final class InstanceHolder {
    static final VideoViewManager_Factory INSTANCE = new VideoViewManager_Factory();
  }
}
