/*
 * Builds RedPacketClaimViewModel instances for dependency injection from four providers: a red
 * packet repository, a UI event manager, a user wallet repository and an analytics manager. The
 * constructor and the static create method just store the providers, and nothing is resolved until
 * get runs. Each get call asks every provider for a value and hands the results to newInstance,
 * which invokes the view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.redpacket;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.RedPacketRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import redpacket.RedPacketClaimViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RedPacketClaimViewModel_Factory implements Factory<RedPacketClaimViewModel> {
  private Provider<RedPacketRepository> repositoryProvider;

  private Provider<UiEventManager> managerProvider;

  private Provider<UserWalletRepository> sessionRepositoryProvider;

  private Provider<AnalyticsManager> ownerProvider;

  public RedPacketClaimViewModel_Factory(Provider<RedPacketRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider,
      Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<AnalyticsManager> ownerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.ownerProvider = ownerProvider;
  }

  public static RedPacketClaimViewModel_Factory create(
      Provider<RedPacketRepository> repositoryProvider, Provider<UiEventManager> managerProvider,
      Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<AnalyticsManager> ownerProvider) {
    return new RedPacketClaimViewModel_Factory(repositoryProvider, managerProvider, sessionRepositoryProvider, ownerProvider);
  }

  @Override
  public RedPacketClaimViewModel get() {
    // Providers are read in the constructor's parameter order on each call. Whether the same
    // dependency objects are reused across calls depends on what each provider returns.
    return newInstance(repositoryProvider.get(), managerProvider.get(), sessionRepositoryProvider.get(), ownerProvider.get());
  }

  /**
   * Lets code that already holds the four dependencies build the view model without going through
   * providers.
   */
  public static RedPacketClaimViewModel newInstance(RedPacketRepository repository,
      UiEventManager manager, UserWalletRepository sessionRepository, AnalyticsManager owner) {
    return new RedPacketClaimViewModel(repository, manager, sessionRepository, owner);
  }
}
