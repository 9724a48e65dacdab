/*
 * Builds FriendSelectionViewModel instances for Dagger from three stored providers. Each get()
 * takes one wallet repository, analytics manager and UI event manager, in that order, and hands
 * them to newInstance, which calls the constructor. No instance is kept, so every get() returns a
 * new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.contact;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.ui.contact.FriendSelectionViewModel;

/**
 * No scope or qualifier is recorded, so the binding is unscoped and the three dependencies are
 * resolved by type only.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSelectViewModel_Factory implements Factory<FriendSelectionViewModel> {
  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  /**
   * Providers are stored without checks; a null one throws a NullPointerException only when get()
   * runs.
   */
  public ContactSelectViewModel_Factory(Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
  }

  public static ContactSelectViewModel_Factory create(
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    return new ContactSelectViewModel_Factory(userWalletRepositoryProvider, analyticsManagerProvider, uiEventManagerProvider);
  }

  @Override
  public FriendSelectionViewModel get() {
    return newInstance(userWalletRepositoryProvider.get(), analyticsManagerProvider.get(),
        uiEventManagerProvider.get());
  }

  /**
   * Static alternative to get() for callers that already hold the three dependencies; the
   * arguments go to the constructor in the same order.
   */
  public static FriendSelectionViewModel newInstance(UserWalletRepository userWalletRepository,
      AnalyticsManager analyticsManager, UiEventManager uiEventManager) {
    return new FriendSelectionViewModel(userWalletRepository, analyticsManager, uiEventManager);
  }
}
