/*
 * Produces RtcRoomManager objects by resolving an RtcFacade, the RoomStateManager and an
 * RtcEventRouter on each get(), then passing them in that order to the constructor. The resulting
 * RtcRoomManager is itself an input to the RoomRtcEventHandler factory in this package.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.RtcEventRouter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No qualified dependencies; each of the three is looked up by type.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RtcConnectionManager_Factory implements Factory<RtcRoomManager> {
  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  public RtcConnectionManager_Factory(Provider<RtcFacade> rtcControllerProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider) {
    this.rtcControllerProvider = rtcControllerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
  }

  @Override
  public RtcRoomManager get() {
    // Each call builds a new RtcRoomManager, with providers asked in constructor order: facade,
    // state manager, router.
    return newInstance(rtcControllerProvider.get(), stateManagerProvider.get(), rtcCallbackRouterProvider.get());
  }

  public static RtcConnectionManager_Factory create(Provider<RtcFacade> rtcControllerProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider) {
    return new RtcConnectionManager_Factory(rtcControllerProvider, stateManagerProvider, rtcCallbackRouterProvider);
  }

  /**
   * Direct construction from ready instances; get() relies on this positional mapping.
   */
  public static RtcRoomManager newInstance(RtcFacade rtcFacade, RoomStateManager stateManager,
      RtcEventRouter rtcCallbackRouter) {
    return new RtcRoomManager(rtcFacade, stateManager, rtcCallbackRouter);
  }
}
