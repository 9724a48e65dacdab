/*
 * Builds RedPacketHistoryViewModel instances from three providers: a red packet repository, a
 * stream room controller and a claimed red packet store. Providers are stored at construction or
 * through create. Each get call resolves all three and passes them to newInstance, which calls the
 * view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.ClaimedRedPacketStore;
import com.dratera.biubiuclubchat.repository.RedPacketRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketHistoryViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RedPacketHistoryViewModel_Factory implements Factory<RedPacketHistoryViewModel> {
  private Provider<RedPacketRepository> repositoryProvider;

  /**
   * Despite its name, this field supplies the StreamRoomController, the constructor's second
   * argument.
   */
  private Provider<StreamRoomController> historyProvider;

  /**
   * Supplies the ClaimedRedPacketStore passed as the third constructor argument.
   */
  private Provider<ClaimedRedPacketStore> managerProvider;

  public RedPacketHistoryViewModel_Factory(Provider<RedPacketRepository> repositoryProvider,
      Provider<StreamRoomController> historyProvider,
      Provider<ClaimedRedPacketStore> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.historyProvider = historyProvider;
    this.managerProvider = managerProvider;
  }

  public static RedPacketHistoryViewModel_Factory create(
      Provider<RedPacketRepository> repositoryProvider,
      Provider<StreamRoomController> historyProvider,
      Provider<ClaimedRedPacketStore> managerProvider) {
    return new RedPacketHistoryViewModel_Factory(repositoryProvider, historyProvider, managerProvider);
  }

  @Override
  public RedPacketHistoryViewModel get() {
    // The argument order (repository, controller, store) must match the view model constructor.
    return newInstance(repositoryProvider.get(), historyProvider.get(), managerProvider.get());
  }

  public static RedPacketHistoryViewModel newInstance(RedPacketRepository repository,
      StreamRoomController history, ClaimedRedPacketStore manager) {
    return new RedPacketHistoryViewModel(repository, history, manager);
  }
}
