/*
 * Builds ToggleMicUseCase objects from six dependencies: two stream repositories, RoomLocalSource,
 * RtcDataSource, RoomIdleManager and RoomSignalSender. Compared with TakeMicUseCase_Factory, it
 * drops RtcFacade and RoleSwitchManager and adds RoomSignalSender. The constructor stores the
 * providers, and they are resolved only inside get(), whose values go through newInstance to the
 * ToggleMicUseCase constructor in field order.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stream.api.StreamRepository;
import stream.api.RoomStreamRepository;

import app.rtc.RoomLocalSource;
import app.rtc.RtcDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToggleMicUseCase_Factory implements Factory<ToggleMicUseCase> {
  private final Provider<RoomStreamRepository> micRepositoryProvider;

  private final Provider<StreamRepository> roomRepositoryProvider;

  private final Provider<RoomLocalSource> roomLocalSourceProvider;

  private final Provider<RtcDataSource> rtcDataSourceProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  /**
   * Holds the RoomSignalSender that becomes the sixth and last constructor argument.
   */
  private final Provider<RoomSignalSender> messageSenderProvider;

  public ToggleMicUseCase_Factory(Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomSignalSender> messageSenderProvider) {
    // Storing references only means no dependency is created until get() runs.
    this.micRepositoryProvider = micRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.roomLocalSourceProvider = roomLocalSourceProvider;
    this.rtcDataSourceProvider = rtcDataSourceProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.messageSenderProvider = messageSenderProvider;
  }

  @Override
  public ToggleMicUseCase get() {
    // Each invocation makes six provider calls and returns a new ToggleMicUseCase. An exception
    // from any provider stops construction.
    return newInstance(micRepositoryProvider.get(), roomRepositoryProvider.get(), roomLocalSourceProvider.get(), rtcDataSourceProvider.get(), rtcIdleManagerProvider.get(), messageSenderProvider.get());
  }

  public static ToggleMicUseCase_Factory create(
      Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomSignalSender> messageSenderProvider) {
    return new ToggleMicUseCase_Factory(micRepositoryProvider, roomRepositoryProvider, roomLocalSourceProvider, rtcDataSourceProvider, rtcIdleManagerProvider, messageSenderProvider);
  }

  /**
   * Direct route for callers that already hold the six dependencies, with parameters in the
   * ToggleMicUseCase constructor's order.
   */
  public static ToggleMicUseCase newInstance(RoomStreamRepository micRepository,
      StreamRepository roomRepository, RoomLocalSource roomLocalSource,
      RtcDataSource rtcDataSource, RoomIdleManager rtcIdleManager,
      RoomSignalSender messageSender) {
    return new ToggleMicUseCase(micRepository, roomRepository, roomLocalSource, rtcDataSource, rtcIdleManager, messageSender);
  }
}
