/*
 * Supplies RoomEventProcessor objects for Dagger and is the widest of these factories. get()
 * resolves fifteen providers and passes the results by position to newInstance, which calls the
 * constructor. They cover room state, RTC, mic sync, PK connection, invites, user info, music,
 * logging, IM, UI events and broadcasting, plus a CoroutineScope. Each get() builds a new
 * processor. MicSyncManager and PkConnectHandler have their own factories alongside this one, and
 * their constructors also take the RoomStateManager this processor receives. PkConnectHandler also
 * takes the event bus and the RtcFacade. The metadata records the javax.inject.Singleton scope and
 * the ApplicationIoScope qualifier.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.InviteManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.MusicPlayer;
import com.dratera.biubiuclubchat.manager.BroadcastManager;
import com.dratera.biubiuclubchat.manager.UserInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoomEventProcessor_Factory implements Factory<RoomEventProcessor> {
  /**
   * Fields mirror the constructor parameters one for one, and none is resolved until get() runs.
   */
  private final Provider<RoomEventBus> eventBusProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<RoleSwitchManager> roleSwitchManagerProvider;

  private final Provider<InviteManager> roomInviteManagerProvider;

  /**
   * This field supplies UserInfoProvider objects and, unlike the others, has no extra Provider
   * suffix, so get() calls userInfoProvider.get() to obtain a UserInfoProvider.
   */
  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<MusicPlayer> musicManagerProvider;

  private final Provider<KinesisLogger> logManagerProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<UiEventManager> globalManagerProvider;

  /**
   * Typed as MicSyncManager, the same type MicInfoSyncService_Factory builds.
   */
  private final Provider<MicSyncManager> micInfoSyncServiceProvider;

  private final Provider<PkConnectHandler> pkConnectHandlerProvider;

  private final Provider<BroadcastManager> broadcastManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * All fifteen parameters are stored as passed. A null provider is not rejected here and would
   * show up only as a NullPointerException in get().
   */
  public RoomEventProcessor_Factory(Provider<RoomEventBus> eventBusProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider,
      Provider<InviteManager> roomInviteManagerProvider,
      Provider<UserInfoProvider> userInfoProvider, Provider<MusicPlayer> musicManagerProvider,
      Provider<KinesisLogger> logManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider, Provider<ImChatManager> imManagerProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider,
      Provider<BroadcastManager> broadcastManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcControllerProvider = rtcControllerProvider;
    this.roleSwitchManagerProvider = roleSwitchManagerProvider;
    this.roomInviteManagerProvider = roomInviteManagerProvider;
    this.userInfoProvider = userInfoProvider;
    this.musicManagerProvider = musicManagerProvider;
    this.logManagerProvider = logManagerProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.imManagerProvider = imManagerProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.micInfoSyncServiceProvider = micInfoSyncServiceProvider;
    this.pkConnectHandlerProvider = pkConnectHandlerProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomEventProcessor get() {
    // Fifteen lookups run per call, left to right in parameter order. If any lookup throws, the
    // remaining providers are not queried and no processor is built. Every parameter type is
    // distinct, so passing arguments out of order would fail to compile rather than mix up
    // dependencies.
    return newInstance(eventBusProvider.get(), stateManagerProvider.get(), rtcControllerProvider.get(), roleSwitchManagerProvider.get(), roomInviteManagerProvider.get(), userInfoProvider.get(), musicManagerProvider.get(), logManagerProvider.get(), rtcIdleManagerProvider.get(), imManagerProvider.get(), globalManagerProvider.get(), micInfoSyncServiceProvider.get(), pkConnectHandlerProvider.get(), broadcastManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Returns a new factory per call holding the same fifteen providers, exactly as the constructor
   * would.
   */
  public static RoomEventProcessor_Factory create(Provider<RoomEventBus> eventBusProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<RoleSwitchManager> roleSwitchManagerProvider,
      Provider<InviteManager> roomInviteManagerProvider,
      Provider<UserInfoProvider> userInfoProvider, Provider<MusicPlayer> musicManagerProvider,
      Provider<KinesisLogger> logManagerProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider, Provider<ImChatManager> imManagerProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<MicSyncManager> micInfoSyncServiceProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider,
      Provider<BroadcastManager> broadcastManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomEventProcessor_Factory(eventBusProvider, stateManagerProvider, rtcControllerProvider, roleSwitchManagerProvider, roomInviteManagerProvider, userInfoProvider, musicManagerProvider, logManagerProvider, rtcIdleManagerProvider, imManagerProvider, globalManagerProvider, micInfoSyncServiceProvider, pkConnectHandlerProvider, broadcastManagerProvider, scopeProvider);
  }

  /**
   * Builds a processor from already resolved objects and skips the providers. Adding a dependency
   * means extending this signature, get(), create(), the constructor and the field list together,
   * so that positions keep matching.
   */
  public static RoomEventProcessor newInstance(RoomEventBus eventBus,
      RoomStateManager stateManager, RtcFacade rtcController,
      RoleSwitchManager roleSwitchManager, InviteManager roomInviteManager, UserInfoProvider userInfo,
      MusicPlayer musicManager, KinesisLogger logManager, RoomIdleManager rtcIdleManager,
      ImChatManager imManager, UiEventManager globalManager,
      MicSyncManager micInfoSyncService, PkConnectHandler pkConnectHandler,
      BroadcastManager broadcastManager, CoroutineScope scope) {
    return new RoomEventProcessor(eventBus, stateManager, rtcController, roleSwitchManager, roomInviteManager, userInfo, musicManager, logManager, rtcIdleManager, imManager, globalManager, micInfoSyncService, pkConnectHandler, broadcastManager, scope);
  }
}
