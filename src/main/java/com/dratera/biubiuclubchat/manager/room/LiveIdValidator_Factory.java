/*
 * Dagger factory that assembles a LiveIdValidator from eight dependencies: the stream repository,
 * room state manager, room idle manager, quit-room use case, stream room controller, network
 * monitor, Kinesis logger and a coroutine scope. create keeps the providers unresolved; get
 * resolves one value from each in constructor order and passes them to newInstance. The metadata
 * marks the type Singleton-scoped and ties the scope to ApplicationIoScope.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.StreamRoomController;

import kotlinx.coroutines.CoroutineScope;

import app.config.NetworkMonitor;

import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class LiveIdValidator_Factory implements Factory<LiveIdValidator> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  /**
   * Supplies a RoomIdleManager under the field name rtcIdleManagerProvider, passed as the
   * rtcIdleManager argument.
   */
  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<QuitRoomUseCase> quitRoomUseCaseProvider;

  /**
   * Supplies a StreamRoomController under the field name roomStoreProvider, passed as the
   * roomStore argument.
   */
  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Supplies a KinesisLogger under the field name appLogManagerProvider, passed as the
   * appLogManager argument.
   */
  private final Provider<KinesisLogger> appLogManagerProvider;

  /**
   * The coroutine scope bound under the ApplicationIoScope qualifier recorded above.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public LiveIdValidator_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<KinesisLogger> appLogManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.quitRoomUseCaseProvider = quitRoomUseCaseProvider;
    this.roomStoreProvider = roomStoreProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.appLogManagerProvider = appLogManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LiveIdValidator get() {
    // Resolves every provider on each call and builds a new LiveIdValidator; reuse under the
    // Singleton scope comes from the wrapping binding.
    return newInstance(streamRepositoryProvider.get(), stateManagerProvider.get(), rtcIdleManagerProvider.get(), quitRoomUseCaseProvider.get(), roomStoreProvider.get(), networkMonitorProvider.get(), appLogManagerProvider.get(), scopeProvider.get());
  }

  public static LiveIdValidator_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<KinesisLogger> appLogManagerProvider, Provider<CoroutineScope> scopeProvider) {
    // Only stores the eight providers; no dependency is built until get runs.
    return new LiveIdValidator_Factory(streamRepositoryProvider, stateManagerProvider, rtcIdleManagerProvider, quitRoomUseCaseProvider, roomStoreProvider, networkMonitorProvider, appLogManagerProvider, scopeProvider);
  }

  public static LiveIdValidator newInstance(StreamRepository streamRepository,
      RoomStateManager stateManager, RoomIdleManager rtcIdleManager,
      QuitRoomUseCase quitRoomUseCase, StreamRoomController roomStore,
      NetworkMonitor networkMonitor, KinesisLogger appLogManager, CoroutineScope scope) {
    // Argument order must match the LiveIdValidator constructor: repository, state, idle manager,
    // quit use case, room controller, network monitor, logger, scope.
    return new LiveIdValidator(streamRepository, stateManager, rtcIdleManager, quitRoomUseCase, roomStore, networkMonitor, appLogManager, scope);
  }
}
