/*
 * Produces RoomIdleManager objects from the stream repository, the IM chat manager and a coroutine
 * scope, all resolved on each get(). RoomIdleManager is then a dependency of the RoomExitManager,
 * RoomStateHolder and RoomRtcEventHandler factories in this package.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope and the ApplicationIoScope qualifier are recorded here as metadata only.
 * CoroutineScope is the only dependency type that can carry that qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RtcIdleManager_Factory implements Factory<RoomIdleManager> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RtcIdleManager_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<ImChatManager> imManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.imManagerProvider = imManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomIdleManager get() {
    // Each call constructs a new RoomIdleManager from freshly resolved providers.
    return newInstance(streamRepositoryProvider.get(), imManagerProvider.get(), scopeProvider.get());
  }

  public static RtcIdleManager_Factory create(Provider<StreamRepository> streamRepositoryProvider,
      Provider<ImChatManager> imManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RtcIdleManager_Factory(streamRepositoryProvider, imManagerProvider, scopeProvider);
  }

  /**
   * Constructs from ready instances in the constructor's parameter order: repository, IM manager,
   * scope.
   */
  public static RoomIdleManager newInstance(StreamRepository streamRepository,
      ImChatManager imManager, CoroutineScope scope) {
    return new RoomIdleManager(streamRepository, imManager, scope);
  }
}
