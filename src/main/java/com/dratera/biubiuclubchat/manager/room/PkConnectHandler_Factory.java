/*
 * Supplies PkConnectHandler objects for Dagger by resolving six dependencies and passing them to
 * the handler's constructor in parameter order. These are the PK state manager, the room event
 * bus, the room state manager, an RtcFacade, an RtcEventRouter and a CoroutineScope. get() builds
 * a new handler every time it is called. The metadata records the javax.inject.Singleton scope and
 * the ApplicationIoScope qualifier among the injected dependencies.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.RtcEventRouter;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class PkConnectHandler_Factory implements Factory<PkConnectHandler> {
  /**
   * Each provider is kept as given and queried only inside get(), so a provider whose target
   * cannot be built fails only when a handler is requested.
   */
  private final Provider<PkStateManager> pkStateManagerProvider;

  private final Provider<RoomEventBus> eventBusProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PkConnectHandler_Factory(Provider<PkStateManager> pkStateManagerProvider,
      Provider<RoomEventBus> eventBusProvider, Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider, Provider<CoroutineScope> scopeProvider) {
    this.pkStateManagerProvider = pkStateManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcControllerProvider = rtcControllerProvider;
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PkConnectHandler get() {
    // Six provider lookups run per call, left to right, before the constructor runs.
    return newInstance(pkStateManagerProvider.get(), eventBusProvider.get(), stateManagerProvider.get(), rtcControllerProvider.get(), rtcCallbackRouterProvider.get(), scopeProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory object on each call, unlike the
   * shared holder used by the factories that take no dependencies.
   */
  public static PkConnectHandler_Factory create(Provider<PkStateManager> pkStateManagerProvider,
      Provider<RoomEventBus> eventBusProvider, Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider, Provider<CoroutineScope> scopeProvider) {
    return new PkConnectHandler_Factory(pkStateManagerProvider, eventBusProvider, stateManagerProvider, rtcControllerProvider, rtcCallbackRouterProvider, scopeProvider);
  }

  public static PkConnectHandler newInstance(PkStateManager pkStateManager, RoomEventBus eventBus,
      RoomStateManager stateManager, RtcFacade rtcController, RtcEventRouter rtcCallbackRouter,
      CoroutineScope scope) {
    return new PkConnectHandler(pkStateManager, eventBus, stateManager, rtcController, rtcCallbackRouter, scope);
  }
}
