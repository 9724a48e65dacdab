/*
 * Dagger factory that builds a RoomVideoCoordinator from an RTC facade, a video view manager, an
 * RTC event router, the room state manager and a coroutine scope qualified as the application IO
 * scope. The component creates it through create, with one provider per dependency. Each get call
 * pulls a value from every provider and hands them to newInstance, which calls the constructor.
 * The factory keeps no instance, so the singleton scope recorded in the metadata is enforced by
 * the component that wraps it, not here.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoViewBridge_Factory implements Factory<RoomVideoCoordinator> {
  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<VideoViewManager> videoViewManagerProvider;

  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  // Supplies the scope argument, which is passed last to RoomVideoCoordinator.
  private final Provider<CoroutineScope> scopeProvider;

  // Stores the five providers without resolving them, so no dependency is built until get is
  // called.
  public VideoViewBridge_Factory(Provider<RtcFacade> rtcControllerProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.rtcControllerProvider = rtcControllerProvider;
    this.videoViewManagerProvider = videoViewManagerProvider;
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomVideoCoordinator get() {
    // Providers are resolved in the constructor's parameter order. Keep this order in step with
    // the RoomVideoCoordinator constructor signature.
    return newInstance(rtcControllerProvider.get(), videoViewManagerProvider.get(), rtcCallbackRouterProvider.get(), stateManagerProvider.get(), scopeProvider.get());
  }

  // Static entry point for component code; it does the same as calling the constructor.
  public static VideoViewBridge_Factory create(Provider<RtcFacade> rtcControllerProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new VideoViewBridge_Factory(rtcControllerProvider, videoViewManagerProvider, rtcCallbackRouterProvider, stateManagerProvider, scopeProvider);
  }

  public static RoomVideoCoordinator newInstance(RtcFacade rtcController,
      VideoViewManager videoViewManager, RtcEventRouter rtcCallbackRouter,
      RoomStateManager stateManager, CoroutineScope scope) {
    // Builds a fresh coordinator on every call, with no caching.
    return new RoomVideoCoordinator(rtcController, videoViewManager, rtcCallbackRouter, stateManager, scope);
  }
}
