/*
 * Assembles GiftViewModel from eight providers covering gift data, wallet data, UI events, the
 * stream room controller, room state, item counts, room signalling and analytics. The constructor
 * records the providers without resolving them. get() resolves each one, left to right in field
 * order, and passes the results to newInstance, which constructs a new GiftViewModel per call.
 * Callers that already have the dependencies can call newInstance directly and bypass the
 * providers.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import com.dratera.biubiuclubchat.manager.ItemCountManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.repository.GiftRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.AnalyticsManager;

import app.rtc.StreamRoomController;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GiftViewModel_Factory implements Factory<GiftViewModel> {
  private final Provider<GiftRepository> repositoryProvider;

  private final Provider<UserWalletRepository> dataProvider;

  private final Provider<UiEventManager> managerProvider;

  /**
   * Supplies the StreamRoomController, the fourth constructor argument.
   */
  private final Provider<StreamRoomController> giftProvider;

  private final Provider<RoomStateManager> roomProvider;

  /**
   * Supplies the ItemCountManager, passed sixth.
   */
  private final Provider<ItemCountManager> userProvider;

  /**
   * Supplies the RoomSignalSender, passed seventh.
   */
  private final Provider<RoomSignalSender> ruleProvider;

  private final Provider<AnalyticsManager> eventProvider;

  public GiftViewModel_Factory(Provider<GiftRepository> repositoryProvider,
      Provider<UserWalletRepository> dataProvider, Provider<UiEventManager> managerProvider,
      Provider<StreamRoomController> giftProvider, Provider<RoomStateManager> roomProvider,
      Provider<ItemCountManager> userProvider, Provider<RoomSignalSender> ruleProvider,
      Provider<AnalyticsManager> eventProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.giftProvider = giftProvider;
    this.roomProvider = roomProvider;
    this.userProvider = userProvider;
    this.ruleProvider = ruleProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public GiftViewModel get() {
    // If any provider throws, the ones after it in the argument list are not queried and no view
    // model is built.
    return newInstance(repositoryProvider.get(), dataProvider.get(), managerProvider.get(), giftProvider.get(), roomProvider.get(), userProvider.get(), ruleProvider.get(), eventProvider.get());
  }

  public static GiftViewModel newInstance(GiftRepository repository, UserWalletRepository data,
      UiEventManager manager, StreamRoomController gift, RoomStateManager room,
      ItemCountManager user, RoomSignalSender rule, AnalyticsManager event) {
    return new GiftViewModel(repository, data, manager, gift, room, user, rule, event);
  }
}
