/*
 * Builds WithdrawViewModel instances for Dagger from providers of a UserWalletRepository and an
 * AnalyticsManager. Both providers are stored by the constructor, or by create(), which just
 * forwards to it. get() resolves the repository first and the analytics manager second, then calls
 * newInstance, which passes them in that order to the WithdrawViewModel constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WithdrawViewModel_Factory implements Factory<WithdrawViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  private Provider<AnalyticsManager> dispatcherProvider;

  public WithdrawViewModel_Factory(Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static WithdrawViewModel_Factory create(
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    return new WithdrawViewModel_Factory(walletRepositoryProvider, dispatcherProvider);
  }

  @Override
  public WithdrawViewModel get() {
    // A new view model is built per call. If the repository provider throws, the analytics
    // provider is never asked.
    return newInstance(walletRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static WithdrawViewModel newInstance(UserWalletRepository walletRepository,
      AnalyticsManager dispatcher) {
    return new WithdrawViewModel(walletRepository, dispatcher);
  }
}
