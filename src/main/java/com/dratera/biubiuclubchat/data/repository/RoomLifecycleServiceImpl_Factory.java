/*
 * Assembles a RoomLifecycleController from twenty-one dependencies, ending with a CoroutineScope.
 * The constructor and create() only store providers. On each get(), twenty of those providers are
 * called eagerly. The tenth dependency is instead wrapped with DoubleCheck.lazy, so its provider
 * is not called until the controller first asks the resulting Lazy for a value. newInstance()
 * forwards every argument positionally to the controller's constructor, so each get() yields a new
 * controller.
 */
package com.dratera.biubiuclubchat.data.repository;

import app.data.stream.RoomLifecycleController;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase;
import com.dratera.biubiuclubchat.manager.ItemCountManager;
import com.dratera.biubiuclubchat.manager.ManagerRegistry;
import com.dratera.biubiuclubchat.manager.MusicPlayer;
import com.dratera.biubiuclubchat.manager.room.MicSyncManager;
import com.dratera.biubiuclubchat.manager.room.PkConnectHandler;
import com.dratera.biubiuclubchat.manager.room.PkStateManager;
import com.dratera.biubiuclubchat.manager.room.RoleSwitchManager;
import com.dratera.biubiuclubchat.manager.room.RoomEnterTracker;
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor;
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomMessageDispatcher;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.manager.room.RoomStayTracker;
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.manager.room.RtcRoomManager;
import com.dratera.biubiuclubchat.manager.room.VideoViewManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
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
public final class RoomLifecycleServiceImpl_Factory implements Factory<RoomLifecycleController> {
  // Fields hold providers, not instances; nothing is resolved when the factory is built, only when
  // get() runs.
  private Provider<RoomStateManager> stateManagerProvider;

  private Provider<RoomMessageDispatcher> messageDispatcherProvider;

  private Provider<RoomIdleManager> roomIdleManagerProvider;

  // RtcRoomManager and RtcFacade come through separate providers, and the controller receives one
  // of each as separate arguments.
  private Provider<RtcRoomManager> rtcRoomManagerProvider;

  private Provider<RtcFacade> rtcFacadeProvider;

  private Provider<RoleSwitchManager> roleSwitchManagerProvider;

  private Provider<ManagerRegistry> managerRegistryProvider;

  private Provider<ItemCountManager> itemCountManagerProvider;

  private Provider<MusicPlayer> musicPlayerProvider;

  // Raw Provider with no type argument, so the compiler does not check what it yields; get() never
  // calls it directly but wraps it with DoubleCheck.lazy.
  private Provider lazyProvider;

  private Provider<RoomEventProcessor> roomEventProcessorProvider;

  private Provider<VideoViewManager> videoViewManagerProvider;

  private Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider;

  // StreamRepository comes from the com.dratera.biubiuclubchat.repository package, not from the
  // data.repository package this factory lives in.
  private Provider<StreamRepository> streamRepositoryProvider;

  private Provider<MicSyncManager> micSyncManagerProvider;

  // A use case sits among the managers here; like them, it is resolved eagerly on each get().
  private Provider<TakeMicUseCase> takeMicUseCaseProvider;

  private Provider<RoomStayTracker> roomStayTrackerProvider;

  private Provider<RoomEnterTracker> roomEnterTrackerProvider;

  // PK state and PK connection handling come through two separate providers and reach the
  // controller as two arguments.
  private Provider<PkStateManager> pkStateManagerProvider;

  private Provider<PkConnectHandler> pkConnectHandlerProvider;

  // Handed to the controller as-is; this factory neither launches work in the scope nor cancels
  // it.
  private Provider<CoroutineScope> scopeProvider;

  // Only assigns fields; no provider is invoked here, so constructing the dependencies waits until
  // get().
  public RoomLifecycleServiceImpl_Factory(Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomMessageDispatcher> messageDispatcherProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<RtcRoomManager> rtcRoomManagerProvider, Provider<RtcFacade> rtcFacadeProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider,
      Provider<ManagerRegistry> managerRegistryProvider,
      Provider<ItemCountManager> itemCountManagerProvider,
      Provider<MusicPlayer> musicPlayerProvider, Provider lazyProvider,
      Provider<RoomEventProcessor> roomEventProcessorProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<MicSyncManager> micSyncManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<RoomStayTracker> roomStayTrackerProvider,
      Provider<RoomEnterTracker> roomEnterTrackerProvider,
      Provider<PkStateManager> pkStateManagerProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider, Provider<CoroutineScope> scopeProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.roomIdleManagerProvider = roomIdleManagerProvider;
    this.rtcRoomManagerProvider = rtcRoomManagerProvider;
    this.rtcFacadeProvider = rtcFacadeProvider;
    this.roleSwitchManagerProvider = roleSwitchManagerProvider;
    this.managerRegistryProvider = managerRegistryProvider;
    this.itemCountManagerProvider = itemCountManagerProvider;
    this.musicPlayerProvider = musicPlayerProvider;
    // Stored as given; get() calls DoubleCheck.lazy on it each time, and that Lazy defers the
    // provider call until first use and then returns the same value on later calls.
    this.lazyProvider = lazyProvider;
    this.roomEventProcessorProvider = roomEventProcessorProvider;
    this.videoViewManagerProvider = videoViewManagerProvider;
    this.roomVideoCoordinatorProvider = roomVideoCoordinatorProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.micSyncManagerProvider = micSyncManagerProvider;
    this.takeMicUseCaseProvider = takeMicUseCaseProvider;
    this.roomStayTrackerProvider = roomStayTrackerProvider;
    this.roomEnterTrackerProvider = roomEnterTrackerProvider;
    this.pkStateManagerProvider = pkStateManagerProvider;
    this.pkConnectHandlerProvider = pkConnectHandlerProvider;
    this.scopeProvider = scopeProvider;
  }

  // Static twin of the constructor, taking the same twenty-one providers in the same order;
  // lazyProvider stays raw here as well.
  public static RoomLifecycleServiceImpl_Factory create(
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomMessageDispatcher> messageDispatcherProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<RtcRoomManager> rtcRoomManagerProvider, Provider<RtcFacade> rtcFacadeProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider,
      Provider<ManagerRegistry> managerRegistryProvider,
      Provider<ItemCountManager> itemCountManagerProvider,
      Provider<MusicPlayer> musicPlayerProvider, Provider lazyProvider,
      Provider<RoomEventProcessor> roomEventProcessorProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<MicSyncManager> micSyncManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<RoomStayTracker> roomStayTrackerProvider,
      Provider<RoomEnterTracker> roomEnterTrackerProvider,
      Provider<PkStateManager> pkStateManagerProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomLifecycleServiceImpl_Factory(stateManagerProvider, messageDispatcherProvider, roomIdleManagerProvider, rtcRoomManagerProvider, rtcFacadeProvider, roleSwitchManagerProvider, managerRegistryProvider, itemCountManagerProvider, musicPlayerProvider, lazyProvider, roomEventProcessorProvider, videoViewManagerProvider, roomVideoCoordinatorProvider, streamRepositoryProvider, micSyncManagerProvider, takeMicUseCaseProvider, roomStayTrackerProvider, roomEnterTrackerProvider, pkStateManagerProvider, pkConnectHandlerProvider, scopeProvider);
  }

  // Each call builds a new controller; the Singleton scope named in the class metadata is not
  // enforced inside this method.
  @Override
  public RoomLifecycleController get() {
    // Arguments are evaluated left to right, so providers run in declaration order from
    // stateManager to scope. The tenth argument is the exception, since DoubleCheck.lazy only
    // wraps lazyProvider and does not call it. If any provider throws, the later ones are skipped
    // and no controller is created.
    return newInstance(stateManagerProvider.get(), messageDispatcherProvider.get(), roomIdleManagerProvider.get(), rtcRoomManagerProvider.get(), rtcFacadeProvider.get(), roleSwitchManagerProvider.get(), managerRegistryProvider.get(), itemCountManagerProvider.get(), musicPlayerProvider.get(), DoubleCheck.lazy(lazyProvider), roomEventProcessorProvider.get(), videoViewManagerProvider.get(), roomVideoCoordinatorProvider.get(), streamRepositoryProvider.get(), micSyncManagerProvider.get(), takeMicUseCaseProvider.get(), roomStayTrackerProvider.get(), roomEnterTrackerProvider.get(), pkStateManagerProvider.get(), pkConnectHandlerProvider.get(), scopeProvider.get());
  }

  // Takes the lazy dependency as a raw Lazy; callers using this method directly must supply their
  // own Lazy rather than a Provider, and nothing here forces its value.
  public static RoomLifecycleController newInstance(RoomStateManager stateManager,
      RoomMessageDispatcher messageDispatcher, RoomIdleManager roomIdleManager,
      RtcRoomManager rtcRoomManager, RtcFacade rtcFacade, RoleSwitchManager roleSwitchManager,
      ManagerRegistry managerRegistry,
      ItemCountManager itemCountManager,
      MusicPlayer musicPlayer,
      Lazy lazy,
      RoomEventProcessor roomEventProcessor, VideoViewManager videoViewManager,
      RoomVideoCoordinator roomVideoCoordinator, StreamRepository streamRepository,
      MicSyncManager micSyncManager, TakeMicUseCase takeMicUseCase,
      RoomStayTracker roomStayTracker, RoomEnterTracker roomEnterTracker,
      PkStateManager pkStateManager, PkConnectHandler pkConnectHandler, CoroutineScope scope) {
    // All twenty-one values are passed positionally, so this order must match the
    // RoomLifecycleController constructor exactly.
    return new RoomLifecycleController(stateManager, messageDispatcher, roomIdleManager, rtcRoomManager, rtcFacade, roleSwitchManager, managerRegistry, itemCountManager, musicPlayer, lazy, roomEventProcessor, videoViewManager, roomVideoCoordinator, streamRepository, micSyncManager, takeMicUseCase, roomStayTracker, roomEnterTracker, pkStateManager, pkConnectHandler, scope);
  }
}
