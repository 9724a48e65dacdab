/*
 * Supplies BagViewModel instances to Dagger by holding four providers. On every get() it takes one
 * object from each and hands the four to newInstance, which calls the BagViewModel constructor.
 * Nothing is cached, so each get() yields a fresh view model.
 */
package com.dratera.biubiuclubchat.viewmodel.bag;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.BagRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bag.BagViewModel;

/**
 * No scope and no qualifiers are recorded, so the binding is unscoped and the four parameters are
 * matched by type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BagViewModel_Factory implements Factory<BagViewModel> {
  private Provider<BagRepository> bagRepositoryProvider;

  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  public BagViewModel_Factory(Provider<BagRepository> bagRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.bagRepositoryProvider = bagRepositoryProvider;
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static BagViewModel_Factory create(Provider<BagRepository> bagRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Forwards the four providers to the constructor unchanged and in the same order.
    return new BagViewModel_Factory(bagRepositoryProvider, userWalletRepositoryProvider, uiEventManagerProvider, analyticsManagerProvider);
  }

  @Override
  public BagViewModel get() {
    // The repositories are taken before the UI event and analytics managers, matching the order
    // the BagViewModel constructor expects; a provider that throws stops the call before any view
    // model exists.
    return newInstance(bagRepositoryProvider.get(), userWalletRepositoryProvider.get(),
        uiEventManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static BagViewModel newInstance(BagRepository bagRepository,
      UserWalletRepository userWalletRepository, UiEventManager uiEventManager,
      AnalyticsManager analyticsManager) {
    return new BagViewModel(bagRepository, userWalletRepository, uiEventManager, analyticsManager);
  }
}
