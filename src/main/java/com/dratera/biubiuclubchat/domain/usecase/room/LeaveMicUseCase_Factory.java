/*
 * Builds LeaveMicUseCase objects from seven dependencies: two stream repositories,
 * RoomLocalSource, RtcDataSource, RtcFacade, RoomIdleManager and RoleSwitchManager. The
 * constructor only stores the seven providers. get() resolves them in field order and forwards the
 * values to newInstance, which passes them to the LeaveMicUseCase constructor in the same order.
 * The parameter list is identical to TakeMicUseCase_Factory's, so a dependency change to one of
 * these use cases leaves the other factory untouched unless both are edited.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import com.dratera.biubiuclubchat.manager.room.RoleSwitchManager;
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;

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
public final class LeaveMicUseCase_Factory implements Factory<LeaveMicUseCase> {
  private final Provider<RoomStreamRepository> micRepositoryProvider;

  private final Provider<StreamRepository> roomRepositoryProvider;

  private final Provider<RoomLocalSource> roomLocalSourceProvider;

  private final Provider<RtcDataSource> rtcDataSourceProvider;

  /**
   * rtcControllerProvider supplies the RtcFacade passed fifth to newInstance.
   */
  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<RoleSwitchManager> roleSwitchManagerProvider;

  public LeaveMicUseCase_Factory(Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider, Provider<RtcFacade> rtcControllerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider) {
    // These assignments only copy references and call no provider, so building the factory never
    // triggers creation of a dependency.
    this.micRepositoryProvider = micRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.roomLocalSourceProvider = roomLocalSourceProvider;
    this.rtcDataSourceProvider = rtcDataSourceProvider;
    this.rtcControllerProvider = rtcControllerProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.roleSwitchManagerProvider = roleSwitchManagerProvider;
  }

  @Override
  public LeaveMicUseCase get() {
    // The seven provider calls run in sequence. If, say, the third provider (RoomLocalSource)
    // throws, the first two values are discarded and no LeaveMicUseCase is built.
    return newInstance(micRepositoryProvider.get(), roomRepositoryProvider.get(), roomLocalSourceProvider.get(), rtcDataSourceProvider.get(), rtcControllerProvider.get(), rtcIdleManagerProvider.get(), roleSwitchManagerProvider.get());
  }

  public static LeaveMicUseCase_Factory create(
      Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider,
      Provider<RtcDataSource> rtcDataSourceProvider, Provider<RtcFacade> rtcControllerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider) {
    return new LeaveMicUseCase_Factory(micRepositoryProvider, roomRepositoryProvider, roomLocalSourceProvider, rtcDataSourceProvider, rtcControllerProvider, rtcIdleManagerProvider, roleSwitchManagerProvider);
  }

  /**
   * Serves callers that already hold all seven values and bypasses providers. The argument order
   * must follow the LeaveMicUseCase constructor.
   */
  public static LeaveMicUseCase newInstance(RoomStreamRepository micRepository,
      StreamRepository roomRepository, RoomLocalSource roomLocalSource,
      RtcDataSource rtcDataSource, RtcFacade rtcController, RoomIdleManager rtcIdleManager,
      RoleSwitchManager roleSwitchManager) {
    return new LeaveMicUseCase(micRepository, roomRepository, roomLocalSource, rtcDataSource, rtcController, rtcIdleManager, roleSwitchManager);
  }
}
