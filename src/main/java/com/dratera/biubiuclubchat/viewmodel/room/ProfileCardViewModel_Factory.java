/*
 * Builds RoomProfileCardViewModel for Dagger from seven providers. get() resolves each one and
 * hands the instances to newInstance, which passes them to the constructor in the same order.
 * Several field names differ from their types: giftRepositoryProvider supplies an AgentRepository
 * and dispatchersProvider an AnalyticsManager. The type decides the binding.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileCardViewModel_Factory implements Factory<RoomProfileCardViewModel> {
  /**
   * Seven final providers, kept in the view model's constructor order and set once in the
   * constructor.
   */
  private final Provider<StreamRoomController> userSessionProvider;

  private final Provider<UserWalletRepository> roomRepositoryProvider;

  private final Provider<VisitorAnalyticsRepository> profileRepositoryProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<AgentRepository> giftRepositoryProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  private final Provider<AnalyticsManager> dispatchersProvider;

  /**
   * Only stores the providers; no dependency is created until get() is called.
   */
  public ProfileCardViewModel_Factory(Provider<StreamRoomController> userSessionProvider,
      Provider<UserWalletRepository> roomRepositoryProvider,
      Provider<VisitorAnalyticsRepository> profileRepositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<AgentRepository> giftRepositoryProvider,
      Provider<UiEventManager> accountManagerProvider, Provider<AnalyticsManager> dispatchersProvider) {
    this.userSessionProvider = userSessionProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.giftRepositoryProvider = giftRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public RoomProfileCardViewModel get() {
    return newInstance(userSessionProvider.get(), roomRepositoryProvider.get(), profileRepositoryProvider.get(), streamRepositoryProvider.get(), giftRepositoryProvider.get(), accountManagerProvider.get(), dispatchersProvider.get());
  }

  /**
   * Builds the view model from given instances. Parameter order must match the
   * RoomProfileCardViewModel constructor, which takes the stream repository before the agent
   * repository.
   */
  public static RoomProfileCardViewModel newInstance(StreamRoomController userSession,
      UserWalletRepository roomRepository, VisitorAnalyticsRepository profileRepository,
      StreamRepository streamRepository, AgentRepository giftRepository,
      UiEventManager accountManager, AnalyticsManager dispatchers) {
    return new RoomProfileCardViewModel(userSession, roomRepository, profileRepository, streamRepository, giftRepository, accountManager, dispatchers);
  }
}
