/*
 * Supplies PkStateManager objects for Dagger, wiring ten collaborators into one constructor call,
 * from the event bus and IM chat manager through the RTC facade and router to a CoroutineScope.
 * get() resolves each provider and passes the results by position to newInstance, which calls the
 * constructor. The argument order in the constructor, create() and newInstance must therefore stay
 * aligned. Each get() builds a fresh manager. The metadata records the javax.inject.Singleton
 * scope and the ApplicationIoScope qualifier.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.StreamRoomController;
import app.rtc.RtcEventRouter;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class PkStateManager_Factory implements Factory<PkStateManager> {
  private final Provider<RoomEventBus> eventBusProvider;

  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<RoomEventParser> messageReceiverProvider;

  private final Provider<RoomOversizeResolver> oversizeResolverProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PkStateManager_Factory(Provider<RoomEventBus> eventBusProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider,
      Provider<RoomOversizeResolver> oversizeResolverProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RtcFacade> rtcControllerProvider, Provider<StreamRoomController> roomStoreProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    // These lines only assign fields and call no provider, so constructing the factory triggers
    // nothing in the dependency graph.
    this.eventBusProvider = eventBusProvider;
    this.imManagerProvider = imManagerProvider;
    this.messageReceiverProvider = messageReceiverProvider;
    this.oversizeResolverProvider = oversizeResolverProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.rtcControllerProvider = rtcControllerProvider;
    this.roomStoreProvider = roomStoreProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PkStateManager get() {
    // Ten lookups run per call, in parameter order. Every parameter type here is distinct, so a
    // misordered argument fails to compile instead of silently swapping two dependencies.
    return newInstance(eventBusProvider.get(), imManagerProvider.get(), messageReceiverProvider.get(), oversizeResolverProvider.get(), streamRepositoryProvider.get(), rtcCallbackRouterProvider.get(), rtcControllerProvider.get(), roomStoreProvider.get(), globalManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Takes the same arguments as the public constructor and adds nothing except returning a new
   * factory per call.
   */
  public static PkStateManager_Factory create(Provider<RoomEventBus> eventBusProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider,
      Provider<RoomOversizeResolver> oversizeResolverProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<RtcFacade> rtcControllerProvider, Provider<StreamRoomController> roomStoreProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new PkStateManager_Factory(eventBusProvider, imManagerProvider, messageReceiverProvider, oversizeResolverProvider, streamRepositoryProvider, rtcCallbackRouterProvider, rtcControllerProvider, roomStoreProvider, globalManagerProvider, scopeProvider);
  }

  /**
   * Usable without providers, for example to build a manager from objects already held. It passes
   * its ten arguments to the constructor unchanged.
   */
  public static PkStateManager newInstance(RoomEventBus eventBus, ImChatManager imManager,
      RoomEventParser messageReceiver, RoomOversizeResolver oversizeResolver,
      StreamRepository streamRepository, RtcEventRouter rtcCallbackRouter, RtcFacade rtcController,
      StreamRoomController roomStore, UiEventManager globalManager, CoroutineScope scope) {
    return new PkStateManager(eventBus, imManager, messageReceiver, oversizeResolver, streamRepository, rtcCallbackRouter, rtcController, roomStore, globalManager, scope);
  }
}
