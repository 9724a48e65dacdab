/*
 * Dagger factory that assembles a RoomMenuViewModel from eleven dependencies: the stream room
 * controller, the RTC facade, the game and wallet repositories, several managers and analytics.
 * The constructor only stores the eleven Providers. get() resolves them all in field order and
 * hands the results to newInstance, which passes them unchanged to the view model constructor. No
 * value is cached between calls, so each get() builds a new view model with whatever each Provider
 * returns at that moment.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.BroadcastManager;
import com.dratera.biubiuclubchat.manager.GameSwitchManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.PublicChatManager;
import com.dratera.biubiuclubchat.manager.SharedUserTracker;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.repository.GameRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomMenuViewModel_Factory implements Factory<RoomMenuViewModel> {
  private final Provider<StreamRoomController> chatSessionProvider;

  private final Provider<RtcFacade> roomCallManagerProvider;

  /**
   * Field names and types differ here and below; for example, userRepositoryProvider holds a
   * GameRepository and micManagerProvider a GameSwitchManager. The type decides what Dagger
   * supplies.
   */
  private final Provider<GameRepository> userRepositoryProvider;

  private final Provider<UserWalletRepository> messageRepositoryProvider;

  private final Provider<ImChatManager> linkManagerProvider;

  private final Provider<UiEventManager> userManagerProvider;

  private final Provider<GameSwitchManager> micManagerProvider;

  private final Provider<SharedUserTracker> menuConfigManagerProvider;

  private final Provider<PublicChatManager> giftPanelManagerProvider;

  private final Provider<BroadcastManager> notificationManagerProvider;

  private final Provider<AnalyticsManager> dispatcherProvider;

  /**
   * Providers are only stored, not called, so building this factory creates no dependencies. A
   * missing binding is reported by Dagger at compile time rather than here.
   */
  public RoomMenuViewModel_Factory(Provider<StreamRoomController> chatSessionProvider,
      Provider<RtcFacade> roomCallManagerProvider,
      Provider<GameRepository> userRepositoryProvider,
      Provider<UserWalletRepository> messageRepositoryProvider,
      Provider<ImChatManager> linkManagerProvider, Provider<UiEventManager> userManagerProvider,
      Provider<GameSwitchManager> micManagerProvider,
      Provider<SharedUserTracker> menuConfigManagerProvider,
      Provider<PublicChatManager> giftPanelManagerProvider,
      Provider<BroadcastManager> notificationManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.chatSessionProvider = chatSessionProvider;
    this.roomCallManagerProvider = roomCallManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.linkManagerProvider = linkManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.micManagerProvider = micManagerProvider;
    this.menuConfigManagerProvider = menuConfigManagerProvider;
    this.giftPanelManagerProvider = giftPanelManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RoomMenuViewModel get() {
    // Each get() makes eleven Provider calls. If one throws, the later providers are skipped and
    // no view model is created.
    return newInstance(chatSessionProvider.get(), roomCallManagerProvider.get(), userRepositoryProvider.get(), messageRepositoryProvider.get(), linkManagerProvider.get(), userManagerProvider.get(), micManagerProvider.get(), menuConfigManagerProvider.get(), giftPanelManagerProvider.get(), notificationManagerProvider.get(), dispatcherProvider.get());
  }

  public static RoomMenuViewModel newInstance(StreamRoomController chatSession,
      RtcFacade roomCallManager, GameRepository userRepository,
      UserWalletRepository messageRepository, ImChatManager linkManager,
      UiEventManager userManager, GameSwitchManager micManager,
      SharedUserTracker menuConfigManager, PublicChatManager giftPanelManager,
      BroadcastManager notificationManager, AnalyticsManager dispatcher) {
    // All eleven parameter types are distinct, so a wrong argument order here is a compile error.
    return new RoomMenuViewModel(chatSession, roomCallManager, userRepository, messageRepository, linkManager, userManager, micManager, menuConfigManager, giftPanelManager, notificationManager, dispatcher);
  }
}
