/*
 * Builds a FeedbackViewModel for Dagger from two stored providers. The constructor and create only
 * keep them. Each get() calls both once and passes the results to newInstance, which creates a new
 * view model.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.FeedbackViewModel;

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
public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private Provider repositoryProvider;

  private Provider managerProvider;

  public FeedbackViewModel_Factory(Provider repositoryProvider, Provider managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  public static FeedbackViewModel_Factory create(Provider repositoryProvider,
      Provider managerProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider, managerProvider);
  }

  /**
   * Can be called directly by callers that already hold both dependencies.
   */
  public static FeedbackViewModel newInstance(UserWalletRepository paramUserWalletRepository,
      UiEventManager paramUiEventManager) {
    return new FeedbackViewModel(paramUserWalletRepository, paramUiEventManager);
  }

  @Override
  public FeedbackViewModel get() {
    // By position, repositoryProvider must yield the UserWalletRepository and managerProvider the
    // UiEventManager; any other type fails at the cast with ClassCastException.
    return newInstance((UserWalletRepository)this.repositoryProvider.get(), (UiEventManager)this.managerProvider.get());
  }
}
