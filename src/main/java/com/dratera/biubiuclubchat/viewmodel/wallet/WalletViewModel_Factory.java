/*
 * Builds WalletViewModel instances for Dagger from providers of a UserWalletRepository, an
 * AnalyticsManager and a LocaleSwitchManager. The providers are captured by the constructor or by
 * create(), which simply forwards to it. Each get() resolves all three and passes them to
 * newInstance, which calls the WalletViewModel constructor in the same order. newInstance can be
 * used directly when the dependencies are already at hand.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  private Provider<AnalyticsManager> dispatcherProvider;

  /**
   * Supplies the LocaleSwitchManager, the third constructor argument, under the parameter name
   * withdrawManager.
   */
  private Provider<LocaleSwitchManager> withdrawManagerProvider;

  public WalletViewModel_Factory(Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<AnalyticsManager> dispatcherProvider,
      Provider<LocaleSwitchManager> withdrawManagerProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.withdrawManagerProvider = withdrawManagerProvider;
  }

  public static WalletViewModel_Factory create(
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<AnalyticsManager> dispatcherProvider,
      Provider<LocaleSwitchManager> withdrawManagerProvider) {
    return new WalletViewModel_Factory(walletRepositoryProvider, dispatcherProvider, withdrawManagerProvider);
  }

  @Override
  public WalletViewModel get() {
    // A new WalletViewModel results from every call. The providers are resolved repository first,
    // then analytics, then locale manager, and an exception from one leaves the later ones
    // unasked.
    return newInstance(walletRepositoryProvider.get(), dispatcherProvider.get(), withdrawManagerProvider.get());
  }

  public static WalletViewModel newInstance(UserWalletRepository walletRepository,
      AnalyticsManager dispatcher, LocaleSwitchManager withdrawManager) {
    return new WalletViewModel(walletRepository, dispatcher, withdrawManager);
  }
}
