/*
 * Builds a DeleteAccountViewModel for Dagger from four stored providers, one for each constructor
 * argument. The constructor and create only keep them. Each get() calls all four once, casts the
 * results and passes them to newInstance, which creates a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.DeleteAccountViewModel;
import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private Provider repositoryProvider;

  /**
   * Must yield the LogoutUseCase, the second constructor argument.
   */
  private Provider useCaseProvider;

  private Provider managerProvider;

  private Provider analyticsProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved before get().
   */
  public DeleteAccountViewModel_Factory(Provider repositoryProvider, Provider useCaseProvider,
      Provider managerProvider, Provider analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.managerProvider = managerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DeleteAccountViewModel_Factory create(Provider repositoryProvider,
      Provider useCaseProvider, Provider managerProvider, Provider analyticsProvider) {
    return new DeleteAccountViewModel_Factory(repositoryProvider, useCaseProvider, managerProvider, analyticsProvider);
  }

  public static DeleteAccountViewModel newInstance(AuthRepository paramAuthRepository,
      LogoutUseCase paramLogoutUseCase, UiEventManager paramUiEventManager,
      AnalyticsManager paramAnalyticsManager) {
    return new DeleteAccountViewModel(paramAuthRepository, paramLogoutUseCase, paramUiEventManager, paramAnalyticsManager);
  }

  @Override
  public DeleteAccountViewModel get() {
    // The casts follow argument order: AuthRepository, LogoutUseCase, UiEventManager,
    // AnalyticsManager. A provider bound to another type fails at its cast with
    // ClassCastException, and the providers are called left to right.
    return newInstance((AuthRepository)this.repositoryProvider.get(), (LogoutUseCase)this.useCaseProvider.get(), (UiEventManager)this.managerProvider.get(), (AnalyticsManager)this.analyticsProvider.get());
  }
}
