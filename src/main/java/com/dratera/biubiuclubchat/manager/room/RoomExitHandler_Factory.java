/*
 * Builds RoomExitManager objects for dependency injection. The component passes nine providers to
 * create or to the constructor. Each get() call then pulls one instance from every provider and
 * hands them, in the same order, to the RoomExitManager constructor. The factory holds only the
 * providers and caches nothing, so each get() yields a new manager. The Singleton scope named in
 * its metadata is not enforced by this class.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.RtcEventRouter;
import app.rtc.StreamRoomController;

import app.result.LifecycleService;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.MusicPlayer;
import com.dratera.biubiuclubchat.manager.UiEventManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Metadata for the annotation processor: the binding is Singleton-scoped and one of its
 * dependencies carries the ApplicationIoScope qualifier. Nothing in this class reads these
 * annotations at runtime.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoomExitHandler_Factory implements Factory<RoomExitManager> {
  /**
   * Providers are stored instead of their values, so no dependency is resolved until get() runs,
   * not when the factory is built.
   */
  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<LifecycleService> roomLifecycleServiceProvider;

  private final Provider<MusicPlayer> musicManagerProvider;

  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<KinesisLogger> appLogManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RoomExitHandler_Factory(Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<LifecycleService> roomLifecycleServiceProvider,
      Provider<MusicPlayer> musicManagerProvider, Provider<UiEventManager> globalManagerProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<KinesisLogger> appLogManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.roomLifecycleServiceProvider = roomLifecycleServiceProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.roomStoreProvider = roomStoreProvider;
    this.appLogManagerProvider = appLogManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomExitManager get() {
    // Java evaluates the nine provider calls left to right before construction. An exception from
    // any one of them stops the chain, and no RoomExitManager is built.
    return newInstance(rtcCallbackRouterProvider.get(), rtcIdleManagerProvider.get(), stateManagerProvider.get(), roomLifecycleServiceProvider.get(), musicManagerProvider.get(), globalManagerProvider.get(), roomStoreProvider.get(), appLogManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it stores the providers without resolving any of
   * them.
   */
  public static RoomExitHandler_Factory create(
      Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<LifecycleService> roomLifecycleServiceProvider,
      Provider<MusicPlayer> musicManagerProvider, Provider<UiEventManager> globalManagerProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<KinesisLogger> appLogManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomExitHandler_Factory(rtcCallbackRouterProvider, rtcIdleManagerProvider, stateManagerProvider, roomLifecycleServiceProvider, musicManagerProvider, globalManagerProvider, roomStoreProvider, appLogManagerProvider, scopeProvider);
  }

  /**
   * Builds the manager from already-resolved instances without touching providers. The parameter
   * order must stay in step with the RoomExitManager constructor, because get() relies on this
   * method.
   */
  public static RoomExitManager newInstance(RtcEventRouter rtcCallbackRouter,
      RoomIdleManager rtcIdleManager, RoomStateManager stateManager,
      LifecycleService roomLifecycleService, MusicPlayer musicManager, UiEventManager globalManager,
      StreamRoomController roomStore, KinesisLogger appLogManager, CoroutineScope scope) {
    return new RoomExitManager(rtcCallbackRouter, rtcIdleManager, stateManager, roomLifecycleService, musicManager, globalManager, roomStore, appLogManager, scope);
  }
}
