/*
 * Produces RoomRtcEventHandler objects from eight dependencies. Two of them, RoomIdleManager and
 * RtcRoomManager, come from other factories in this package, and RoomStateManager comes from
 * RoomStateManager_Factory. Each get() resolves all eight providers in declaration order and
 * passes them to the constructor. Because the graph runs through those factories, the component
 * must be able to build them first. This class caches no instance.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.RtcEventRouter;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.UiEventManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records Singleton scope and the ApplicationIoScope qualifier. CoroutineScope is the one
 * dependency type that matches it, so the component must bind a CoroutineScope under that
 * qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RtcEventHandler_Factory implements Factory<RoomRtcEventHandler> {
  /**
   * The router provider is resolved only inside get(), never at factory construction.
   */
  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<MicSyncManager> micInfoSyncServiceProvider;

  /**
   * Supplies the RtcRoomManager that RtcConnectionManager_Factory builds from an RtcFacade, the
   * state manager and a router.
   */
  private final Provider<RtcRoomManager> rtcConnectionManagerProvider;

  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<KinesisLogger> appLogManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RtcEventHandler_Factory(Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider,
      Provider<RtcRoomManager> rtcConnectionManagerProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<KinesisLogger> appLogManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.micInfoSyncServiceProvider = micInfoSyncServiceProvider;
    this.rtcConnectionManagerProvider = rtcConnectionManagerProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.appLogManagerProvider = appLogManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomRtcEventHandler get() {
    // The eight provider calls run left to right before construction. An exception from any one of
    // them means no handler is created and the later providers are not asked.
    return newInstance(rtcCallbackRouterProvider.get(), stateManagerProvider.get(), rtcIdleManagerProvider.get(), micInfoSyncServiceProvider.get(), rtcConnectionManagerProvider.get(), globalManagerProvider.get(), appLogManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point; it wraps the constructor and resolves nothing.
   */
  public static RtcEventHandler_Factory create(Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider,
      Provider<RtcRoomManager> rtcConnectionManagerProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<KinesisLogger> appLogManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RtcEventHandler_Factory(rtcCallbackRouterProvider, stateManagerProvider, rtcIdleManagerProvider, micInfoSyncServiceProvider, rtcConnectionManagerProvider, globalManagerProvider, appLogManagerProvider, scopeProvider);
  }

  /**
   * Builds from already-resolved instances. The argument order must track the RoomRtcEventHandler
   * constructor, since get() feeds it positionally.
   */
  public static RoomRtcEventHandler newInstance(RtcEventRouter rtcCallbackRouter,
      RoomStateManager stateManager, RoomIdleManager rtcIdleManager,
      MicSyncManager micInfoSyncService, RtcRoomManager rtcConnectionManager,
      UiEventManager globalManager, KinesisLogger appLogManager, CoroutineScope scope) {
    return new RoomRtcEventHandler(rtcCallbackRouter, stateManager, rtcIdleManager, micInfoSyncService, rtcConnectionManager, globalManager, appLogManager, scope);
  }
}
