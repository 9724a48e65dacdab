/*
 * Builds WithdrawPwdViewModel instances for Dagger from providers of a UserWalletRepository, an
 * AnalyticsManager and a UiEventManager. Instances of this factory come only from its public
 * constructor, which stores the three providers. get() resolves them and hands the values to
 * newInstance, which calls the view model constructor in the same order.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WithdrawFlowViewModel_Factory implements Factory<WithdrawPwdViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  private Provider<AnalyticsManager> dispatcherProvider;

  private Provider<UiEventManager> walletManagerProvider;

  public WithdrawFlowViewModel_Factory(Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<AnalyticsManager> dispatcherProvider,
      Provider<UiEventManager> walletManagerProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.walletManagerProvider = walletManagerProvider;
  }

  @Override
  public WithdrawPwdViewModel get() {
    // Builds a new WithdrawPwdViewModel on each call. Providers are asked left to right, so a
    // failure stops the rest.
    return newInstance(walletRepositoryProvider.get(), dispatcherProvider.get(), walletManagerProvider.get());
  }

  public static WithdrawPwdViewModel newInstance(UserWalletRepository walletRepository,
      AnalyticsManager dispatcher, UiEventManager walletManager) {
    return new WithdrawPwdViewModel(walletRepository, dispatcher, walletManager);
  }
}
