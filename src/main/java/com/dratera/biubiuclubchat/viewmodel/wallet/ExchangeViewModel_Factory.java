/*
 * Builds WalletViewModel2 instances for Dagger from four providers: a PaymentRepository, a
 * UserWalletRepository, a UiEventManager and an AnalyticsManager. The providers are stored once,
 * through the constructor or the equivalent static create(). Each get() then resolves every
 * provider and hands the values to newInstance, which calls the WalletViewModel2 constructor.
 * Calling newInstance directly with ready-made dependencies skips the providers entirely.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.PaymentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExchangeViewModel_Factory implements Factory<WalletViewModel2> {
  private Provider<PaymentRepository> repositoryProvider;

  private Provider<UserWalletRepository> walletRepositoryProvider;

  private Provider<UiEventManager> walletManagerProvider;

  /**
   * Supplies the AnalyticsManager, which reaches the WalletViewModel2 constructor as its fourth
   * argument under the parameter name dispatcher.
   */
  private Provider<AnalyticsManager> dispatcherProvider;

  public ExchangeViewModel_Factory(Provider<PaymentRepository> repositoryProvider,
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<UiEventManager> walletManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.walletManagerProvider = walletManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ExchangeViewModel_Factory create(Provider<PaymentRepository> repositoryProvider,
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<UiEventManager> walletManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    return new ExchangeViewModel_Factory(repositoryProvider, walletRepositoryProvider, walletManagerProvider, dispatcherProvider);
  }

  @Override
  public WalletViewModel2 get() {
    // A new view model is created on every call, while whether two calls share a repository or
    // manager depends on how each provider is bound. Providers are queried left to right, so one
    // that throws stops construction before the later ones are asked.
    return newInstance(repositoryProvider.get(), walletRepositoryProvider.get(), walletManagerProvider.get(), dispatcherProvider.get());
  }

  public static WalletViewModel2 newInstance(PaymentRepository repository,
      UserWalletRepository walletRepository, UiEventManager walletManager,
      AnalyticsManager dispatcher) {
    return new WalletViewModel2(repository, walletRepository, walletManager, dispatcher);
  }
}
