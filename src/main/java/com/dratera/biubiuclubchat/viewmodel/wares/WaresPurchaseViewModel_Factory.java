/*
 * Builds WaresPurchaseViewModel instances for Dagger from five providers held since construction.
 * Each get() reads every provider once, casts the values to MallRepository2, UserWalletRepository,
 * UiEventManager, AnalyticsManager and AlphaPlayerPrefetcher in that order, and hands them to
 * newInstance, which calls the view model constructor. The providers are raw-typed, so a provider
 * of the wrong type is only detected by a ClassCastException inside get().
 */
package com.dratera.biubiuclubchat.viewmodel.wares;

import app.analytics.AnalyticsManager;
import app.purchase.WaresPurchaseViewModel;

import com.dratera.biubiuclubchat.manager.AlphaPlayerPrefetcher;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.MallRepository2;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WaresPurchaseViewModel_Factory implements Factory<WaresPurchaseViewModel> {
  private Provider purchaseRepositoryProvider;

  private Provider userRepositoryProvider;

  /**
   * Supplies the UiEventManager passed as the third constructor argument.
   */
  private Provider accountManagerProvider;

  /**
   * Supplies the AnalyticsManager passed as the fourth argument.
   */
  private Provider requestHelperProvider;

  /**
   * Supplies the AlphaPlayerPrefetcher passed as the fifth argument.
   */
  private Provider sessionManagerProvider;

  public WaresPurchaseViewModel_Factory(Provider purchaseRepositoryProvider,
      Provider userRepositoryProvider, Provider accountManagerProvider,
      Provider requestHelperProvider, Provider sessionManagerProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.requestHelperProvider = requestHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static WaresPurchaseViewModel_Factory create(Provider purchaseRepositoryProvider,
      Provider userRepositoryProvider, Provider accountManagerProvider,
      Provider requestHelperProvider, Provider sessionManagerProvider) {
    return new WaresPurchaseViewModel_Factory(purchaseRepositoryProvider, userRepositoryProvider, accountManagerProvider, requestHelperProvider, sessionManagerProvider);
  }

  @Override
  public WaresPurchaseViewModel get() {
    return newInstance((MallRepository2) purchaseRepositoryProvider.get(), (UserWalletRepository) userRepositoryProvider.get(), (UiEventManager) accountManagerProvider.get(), (AnalyticsManager) requestHelperProvider.get(), (AlphaPlayerPrefetcher) sessionManagerProvider.get());
  }

  /**
   * Usable without providers. Each call constructs a new view model, with its arguments in the
   * same order that get() passes them.
   */
  public static WaresPurchaseViewModel newInstance(MallRepository2 purchaseRepository,
      UserWalletRepository userRepository, UiEventManager accountManager, AnalyticsManager requestHelper, AlphaPlayerPrefetcher sessionManager) {
    return new WaresPurchaseViewModel(purchaseRepository, userRepository, accountManager, requestHelper, sessionManager);
  }
}
