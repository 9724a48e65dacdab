/*
 * Builds LiveEndedViewModel instances from six providers: an index repository, a stream
 * repository, a user wallet repository, a room entry manager, a UI event manager and an analytics
 * manager. The constructor and create just store the providers. Each get call resolves all six and
 * forwards them to newInstance, which calls the view model constructor in that order. Several
 * field and parameter names do not match the type they carry, so read the types when wiring
 * dependencies.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.repository.IndexRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveEndedViewModel_Factory implements Factory<LiveEndedViewModel> {
  private Provider<IndexRepository> repositoryProvider;

  /**
   * Holds the StreamRepository provider, the second constructor argument.
   */
  private Provider<StreamRepository> sessionRepositoryProvider;

  /**
   * Holds the UserWalletRepository provider, whose value is passed third.
   */
  private Provider<UserWalletRepository> ownerProvider;

  private Provider<RoomEntryManager> roomManagerProvider;

  private Provider<UiEventManager> managerProvider;

  /**
   * Holds the AnalyticsManager provider, whose value is passed last.
   */
  private Provider<AnalyticsManager> lifecycleProvider;

  public LiveEndedViewModel_Factory(Provider<IndexRepository> repositoryProvider,
      Provider<StreamRepository> sessionRepositoryProvider,
      Provider<UserWalletRepository> ownerProvider,
      Provider<RoomEntryManager> roomManagerProvider, Provider<UiEventManager> managerProvider,
      Provider<AnalyticsManager> lifecycleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.ownerProvider = ownerProvider;
    this.roomManagerProvider = roomManagerProvider;
    this.managerProvider = managerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static LiveEndedViewModel_Factory create(Provider<IndexRepository> repositoryProvider,
      Provider<StreamRepository> sessionRepositoryProvider,
      Provider<UserWalletRepository> ownerProvider,
      Provider<RoomEntryManager> roomManagerProvider, Provider<UiEventManager> managerProvider,
      Provider<AnalyticsManager> lifecycleProvider) {
    return new LiveEndedViewModel_Factory(repositoryProvider, sessionRepositoryProvider, ownerProvider, roomManagerProvider, managerProvider, lifecycleProvider);
  }

  @Override
  public LiveEndedViewModel get() {
    // All six types differ, so swapping arguments would fail to compile. The order must still
    // track the LiveEndedViewModel constructor.
    return newInstance(repositoryProvider.get(), sessionRepositoryProvider.get(), ownerProvider.get(), roomManagerProvider.get(), managerProvider.get(), lifecycleProvider.get());
  }

  /**
   * Static entry point for callers that already hold the six dependencies.
   */
  public static LiveEndedViewModel newInstance(IndexRepository repository,
      StreamRepository sessionRepository, UserWalletRepository owner,
      RoomEntryManager roomManager, UiEventManager manager, AnalyticsManager lifecycle) {
    return new LiveEndedViewModel(repository, sessionRepository, owner, roomManager, manager, lifecycle);
  }
}
