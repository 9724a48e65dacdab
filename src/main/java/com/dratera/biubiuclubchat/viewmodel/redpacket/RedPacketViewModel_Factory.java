/*
 * Builds RedPacketViewModel instances from six providers: red packet repository, stream room
 * controller, UI event manager, user wallet repository, claimed red packet store and analytics
 * manager. The constructor and create just keep the providers. Each get call resolves all six and
 * forwards them to newInstance, which calls the view model constructor in the same order. Several
 * field names do not describe the type they hold, so use the types, not the names, to identify
 * each dependency.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.ClaimedRedPacketStore;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.RedPacketRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RedPacketViewModel_Factory implements Factory<RedPacketViewModel> {
  private Provider<RedPacketRepository> repositoryProvider;

  /**
   * Holds the StreamRoomController provider, whose value is passed second to the view model.
   */
  private Provider<StreamRoomController> historyProvider;

  private Provider<UiEventManager> managerProvider;

  /**
   * Supplies the UserWalletRepository, the fourth constructor argument.
   */
  private Provider<UserWalletRepository> sessionRepositoryProvider;

  /**
   * Supplies the ClaimedRedPacketStore, the fifth constructor argument.
   */
  private Provider<ClaimedRedPacketStore> walletProvider;

  /**
   * Supplies the AnalyticsManager, which is passed last.
   */
  private Provider<AnalyticsManager> ownerProvider;

  public RedPacketViewModel_Factory(Provider<RedPacketRepository> repositoryProvider,
      Provider<StreamRoomController> historyProvider, Provider<UiEventManager> managerProvider,
      Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<ClaimedRedPacketStore> walletProvider, Provider<AnalyticsManager> ownerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.historyProvider = historyProvider;
    this.managerProvider = managerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.walletProvider = walletProvider;
    this.ownerProvider = ownerProvider;
  }

  public static RedPacketViewModel_Factory create(Provider<RedPacketRepository> repositoryProvider,
      Provider<StreamRoomController> historyProvider, Provider<UiEventManager> managerProvider,
      Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<ClaimedRedPacketStore> walletProvider, Provider<AnalyticsManager> ownerProvider) {
    return new RedPacketViewModel_Factory(repositoryProvider, historyProvider, managerProvider, sessionRepositoryProvider, walletProvider, ownerProvider);
  }

  @Override
  public RedPacketViewModel get() {
    // Every provider is asked for a value on each call. Because the six types all differ, swapping
    // two arguments would fail to compile, but the order still has to follow the constructor.
    return newInstance(repositoryProvider.get(), historyProvider.get(), managerProvider.get(), sessionRepositoryProvider.get(), walletProvider.get(), ownerProvider.get());
  }

  public static RedPacketViewModel newInstance(RedPacketRepository repository,
      StreamRoomController history, UiEventManager manager, UserWalletRepository sessionRepository,
      ClaimedRedPacketStore wallet, AnalyticsManager owner) {
    return new RedPacketViewModel(repository, history, manager, sessionRepository, wallet, owner);
  }
}
