/*
 * Creates QuitRoomUseCase objects whose four dependencies are a StreamRepository, a
 * ConnectionService, a LifecycleService and a RoomAnalytics. The constructor stores a provider for
 * each. get() resolves them together and hands them to newInstance, which calls the
 * QuitRoomUseCase constructor with them in that order.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import app.analytics.RoomAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stream.api.StreamRepository;

import app.result.ConnectionService;
import app.result.LifecycleService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuitRoomUseCase_Factory implements Factory<QuitRoomUseCase> {
  private final Provider<StreamRepository> roomRepositoryProvider;

  private final Provider<ConnectionService> connectionServiceProvider;

  private final Provider<LifecycleService> lifecycleServiceProvider;

  /**
   * Supplies the RoomAnalytics passed last to the use case.
   */
  private final Provider<RoomAnalytics> roomSessionAnalyticsProvider;

  public QuitRoomUseCase_Factory(Provider<StreamRepository> roomRepositoryProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<RoomAnalytics> roomSessionAnalyticsProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.connectionServiceProvider = connectionServiceProvider;
    this.lifecycleServiceProvider = lifecycleServiceProvider;
    this.roomSessionAnalyticsProvider = roomSessionAnalyticsProvider;
  }

  @Override
  public QuitRoomUseCase get() {
    // Every call resolves all four providers afresh. Two calls give two QuitRoomUseCase objects,
    // which share dependencies only if the providers return shared objects.
    return newInstance(roomRepositoryProvider.get(), connectionServiceProvider.get(), lifecycleServiceProvider.get(), roomSessionAnalyticsProvider.get());
  }

  /**
   * Static counterpart to the constructor. It adds no checks, so a null provider surfaces only at
   * get().
   */
  public static QuitRoomUseCase_Factory create(Provider<StreamRepository> roomRepositoryProvider,
      Provider<ConnectionService> connectionServiceProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<RoomAnalytics> roomSessionAnalyticsProvider) {
    return new QuitRoomUseCase_Factory(roomRepositoryProvider, connectionServiceProvider, lifecycleServiceProvider, roomSessionAnalyticsProvider);
  }

  public static QuitRoomUseCase newInstance(StreamRepository roomRepository,
      ConnectionService connectionService, LifecycleService lifecycleService,
      RoomAnalytics roomSessionAnalytics) {
    return new QuitRoomUseCase(roomRepository, connectionService, lifecycleService, roomSessionAnalytics);
  }
}
