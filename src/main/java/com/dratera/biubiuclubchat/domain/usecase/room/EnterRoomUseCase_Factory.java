/*
 * Supplies RoomEntryUseCase objects from four providers: a stream repository, a connection
 * service, a lifecycle service and a MicSyncManager. The providers are kept until get() resolves
 * them and passes the results to newInstance, which calls the RoomEntryUseCase constructor in that
 * same order. create wraps the constructor, and newInstance serves callers that already hold
 * resolved dependencies.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import com.dratera.biubiuclubchat.manager.room.MicSyncManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stream.api.StreamRepository;

import app.result.ConnectionService;
import app.result.LifecycleService;

/**
 * The annotation names javax.inject.Singleton as this binding's scope, but get() below still
 * builds a fresh object on every call. Reuse of one instance therefore does not happen inside this
 * class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EnterRoomUseCase_Factory implements Factory<RoomEntryUseCase> {
  private final Provider<StreamRepository> roomRepositoryProvider;

  private final Provider<ConnectionService> connectionServiceProvider;

  private final Provider<LifecycleService> lifecycleServiceProvider;

  private final Provider<MicSyncManager> micInfoSyncServiceProvider;

  public EnterRoomUseCase_Factory(Provider<StreamRepository> roomRepositoryProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider) {
    // Storing providers rather than values defers creating any dependency until the first get().
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.connectionServiceProvider = connectionServiceProvider;
    this.lifecycleServiceProvider = lifecycleServiceProvider;
    this.micInfoSyncServiceProvider = micInfoSyncServiceProvider;
  }

  @Override
  public RoomEntryUseCase get() {
    // Providers are queried left to right. An exception from any of them aborts the call before
    // the RoomEntryUseCase constructor runs.
    return newInstance(roomRepositoryProvider.get(), connectionServiceProvider.get(), lifecycleServiceProvider.get(), micInfoSyncServiceProvider.get());
  }

  public static EnterRoomUseCase_Factory create(
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider) {
    return new EnterRoomUseCase_Factory(roomRepositoryProvider, connectionServiceProvider, lifecycleServiceProvider, micInfoSyncServiceProvider);
  }

  public static RoomEntryUseCase newInstance(StreamRepository roomRepository,
      ConnectionService connectionService, LifecycleService lifecycleService,
      MicSyncManager micInfoSyncService) {
    return new RoomEntryUseCase(roomRepository, connectionService, lifecycleService, micInfoSyncService);
  }
}
