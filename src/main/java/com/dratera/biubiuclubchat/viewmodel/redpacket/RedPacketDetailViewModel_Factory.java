/*
 * Builds RedPacketDetailViewModel instances from a red packet repository provider and a UI event
 * manager provider. The constructor and create just store the providers. Each get call resolves
 * both and passes them, in constructor order, to newInstance, which calls the view model
 * constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.RedPacketRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketDetailViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RedPacketDetailViewModel_Factory implements Factory<RedPacketDetailViewModel> {
  private Provider<RedPacketRepository> repositoryProvider;

  private Provider<UiEventManager> managerProvider;

  public RedPacketDetailViewModel_Factory(Provider<RedPacketRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static RedPacketDetailViewModel_Factory create(
      Provider<RedPacketRepository> repositoryProvider, Provider<UiEventManager> managerProvider) {
    return new RedPacketDetailViewModel_Factory(repositoryProvider, managerProvider);
  }

  @Override
  public RedPacketDetailViewModel get() {
    // Both providers are queried on every call and nothing is cached here, so repeated calls
    // produce separate view models.
    return newInstance(repositoryProvider.get(), managerProvider.get());
  }

  /**
   * Usable directly when both dependencies are already at hand.
   */
  public static RedPacketDetailViewModel newInstance(RedPacketRepository repository,
      UiEventManager manager) {
    return new RedPacketDetailViewModel(repository, manager);
  }
}
