/*
 * Builds RoomCloseUseCase objects for dependency injection. The constructor stores five providers,
 * and they are only resolved when get() is called. get() then hands the resolved values to
 * newInstance in the order the RoomCloseUseCase constructor takes them. create is a static route
 * to the constructor, and newInstance lets callers that already hold the five dependencies skip
 * providers entirely. The class keeps no state beyond the providers, so each get() call builds a
 * new RoomCloseUseCase.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.rtc.RoomLocalSource;
import app.rtc.RtcDataSource;

import app.result.LifecycleService;

/**
 * The scope annotation carries no value, so nothing in this factory reuses a RoomCloseUseCase it
 * has already built.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DismissRoomUseCase_Factory implements Factory<RoomCloseUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<LifecycleService> lifecycleServiceProvider;

  private final Provider<RtcDataSource> rtcDataSourceProvider;

  /**
   * Supplies the RoomIdleManager that is passed fourth to newInstance.
   */
  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<RoomLocalSource> roomLocalSourceProvider;

  public DismissRoomUseCase_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider) {
    // No null check is made here, so a null provider is accepted and only fails with a
    // NullPointerException once get() dereferences it.
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.lifecycleServiceProvider = lifecycleServiceProvider;
    this.rtcDataSourceProvider = rtcDataSourceProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.roomLocalSourceProvider = roomLocalSourceProvider;
  }

  @Override
  public RoomCloseUseCase get() {
    // Every call asks each provider again, in field order. Two get() calls therefore yield two
    // separate RoomCloseUseCase objects, whether or not the providers hand back shared
    // dependencies.
    return newInstance(streamRepositoryProvider.get(), lifecycleServiceProvider.get(), rtcDataSourceProvider.get(), rtcIdleManagerProvider.get(), roomLocalSourceProvider.get());
  }

  public static DismissRoomUseCase_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<LifecycleService> lifecycleServiceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider) {
    return new DismissRoomUseCase_Factory(streamRepositoryProvider, lifecycleServiceProvider, rtcDataSourceProvider, rtcIdleManagerProvider, roomLocalSourceProvider);
  }

  /**
   * Argument order matches the RoomCloseUseCase constructor. All five parameter types differ, so a
   * mismatched order would not compile.
   */
  public static RoomCloseUseCase newInstance(StreamRepository streamRepository,
      LifecycleService lifecycleService, RtcDataSource rtcDataSource,
      RoomIdleManager rtcIdleManager, RoomLocalSource roomLocalSource) {
    return new RoomCloseUseCase(streamRepository, lifecycleService, rtcDataSource, rtcIdleManager, roomLocalSource);
  }
}
