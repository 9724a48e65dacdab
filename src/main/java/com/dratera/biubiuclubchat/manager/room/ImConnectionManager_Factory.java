/*
 * Dagger factory that builds a RoomGroupManager from an ImChatManager; create stores the provider,
 * and get resolves it and calls the constructor through newInstance.
 */
package com.dratera.biubiuclubchat.manager.room;

import com.dratera.biubiuclubchat.manager.ImChatManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton-scoped, with an empty qualifier list because the ImChatManager dependency is
 * unqualified.
 */
@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class ImConnectionManager_Factory implements Factory<RoomGroupManager> {
  private final Provider<ImChatManager> imManagerProvider;

  public ImConnectionManager_Factory(Provider<ImChatManager> imManagerProvider) {
    this.imManagerProvider = imManagerProvider;
  }

  @Override
  public RoomGroupManager get() {
    // Each call builds a new RoomGroupManager; single-instance reuse comes from the wrapping
    // binding.
    return newInstance(imManagerProvider.get());
  }

  public static ImConnectionManager_Factory create(Provider<ImChatManager> imManagerProvider) {
    return new ImConnectionManager_Factory(imManagerProvider);
  }

  public static RoomGroupManager newInstance(ImChatManager imManager) {
    return new RoomGroupManager(imManager);
  }
}
