/*
 * Builds a RoomEntryController from six dependencies: RTC and IM data sources, a RoomStateMachine,
 * a RoomIdleManager, a RoomLocalSource and a CoroutineScope. Each dependency sits behind its own
 * provider, stored once by the constructor. get() resolves them all in parameter order and passes
 * them to newInstance(), which calls the controller's constructor positionally, so every get()
 * yields a new controller. create() is the static way to build the factory from the same six
 * providers.
 */
package com.dratera.biubiuclubchat.data.repository;

import app.data.stream.RoomEntryController;

import app.rtc.ImDataSource;
import app.rtc.RoomLocalSource;
import app.rtc.RtcDataSource;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomStateMachine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomConnectionServiceImpl_Factory implements Factory<RoomEntryController> {
  private Provider<RtcDataSource> rtcDataSourceProvider;

  private Provider<ImDataSource> imDataSourceProvider;

  private Provider<RoomStateMachine> roomStateMachineProvider;

  private Provider<RoomIdleManager> roomIdleManagerProvider;

  private Provider<RoomLocalSource> roomLocalSourceProvider;

  // Whatever CoroutineScope this returns is handed straight to the controller; this factory
  // neither creates nor cancels it.
  private Provider<CoroutineScope> scopeProvider;

  public RoomConnectionServiceImpl_Factory(Provider<RtcDataSource> rtcDataSourceProvider,
      Provider<ImDataSource> imDataSourceProvider,
      Provider<RoomStateMachine> roomStateMachineProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider, Provider<CoroutineScope> scopeProvider) {
    this.rtcDataSourceProvider = rtcDataSourceProvider;
    this.imDataSourceProvider = imDataSourceProvider;
    this.roomStateMachineProvider = roomStateMachineProvider;
    this.roomIdleManagerProvider = roomIdleManagerProvider;
    this.roomLocalSourceProvider = roomLocalSourceProvider;
    this.scopeProvider = scopeProvider;
  }

  public static RoomConnectionServiceImpl_Factory create(
      Provider<RtcDataSource> rtcDataSourceProvider, Provider<ImDataSource> imDataSourceProvider,
      Provider<RoomStateMachine> roomStateMachineProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<RoomLocalSource> roomLocalSourceProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomConnectionServiceImpl_Factory(rtcDataSourceProvider, imDataSourceProvider, roomStateMachineProvider, roomIdleManagerProvider, roomLocalSourceProvider, scopeProvider);
  }

  @Override
  public RoomEntryController get() {
    // Providers are resolved left to right, rtcDataSource first and scope last; if one throws, the
    // rest are not called and no controller is built.
    return newInstance(rtcDataSourceProvider.get(), imDataSourceProvider.get(), roomStateMachineProvider.get(), roomIdleManagerProvider.get(), roomLocalSourceProvider.get(), scopeProvider.get());
  }

  // Arguments go to the RoomEntryController constructor in the same order they are declared here,
  // so this signature must track that constructor.
  public static RoomEntryController newInstance(RtcDataSource rtcDataSource,
      ImDataSource imDataSource, RoomStateMachine roomStateMachine, RoomIdleManager roomIdleManager,
      RoomLocalSource roomLocalSource, CoroutineScope scope) {
    return new RoomEntryController(rtcDataSource, imDataSource, roomStateMachine, roomIdleManager, roomLocalSource, scope);
  }
}
