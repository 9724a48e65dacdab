/*
 * Supplies MicSyncManager objects for Dagger by pulling a StreamRepository, a RoomStateManager, a
 * PkStateManager and a CoroutineScope from their providers and handing them to the MicSyncManager
 * constructor. The factory keeps no built instance, so each get() call constructs a new manager.
 * The metadata records the javax.inject.Singleton scope and the ApplicationIoScope qualifier among
 * the dependencies.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class MicInfoSyncService_Factory implements Factory<MicSyncManager> {
  /**
   * Providers are stored unresolved and are asked for values only inside get(), so building the
   * factory does not build any dependency.
   */
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<PkStateManager> pkStateManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public MicInfoSyncService_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<PkStateManager> pkStateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.pkStateManagerProvider = pkStateManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MicSyncManager get() {
    // Java evaluates arguments left to right, so the four providers are queried in constructor
    // order on every call.
    return newInstance(streamRepositoryProvider.get(), stateManagerProvider.get(), pkStateManagerProvider.get(), scopeProvider.get());
  }

  public static MicInfoSyncService_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<PkStateManager> pkStateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new MicInfoSyncService_Factory(streamRepositoryProvider, stateManagerProvider, pkStateManagerProvider, scopeProvider);
  }

  /**
   * Builds a manager straight from ready objects without any provider, using the same parameter
   * order as get().
   */
  public static MicSyncManager newInstance(StreamRepository streamRepository,
      RoomStateManager stateManager, PkStateManager pkStateManager,
      CoroutineScope scope) {
    return new MicSyncManager(streamRepository, stateManager, pkStateManager, scope);
  }
}
