/*
 * Builds AccountLoginViewModel for Dagger from five dependencies. The component calls create()
 * with one provider per dependency. Each get() pulls a value from every provider and hands them to
 * newInstance(), which calls the view model constructor. The provider fields are set only in the
 * constructor, so every instance draws from the same providers.
 */
package com.dratera.biubiuclubchat.viewmodel.account;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata names ApplicationContext, the qualifier that goes with the Context input.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AccountLoginViewModel_Factory implements Factory<AccountLoginViewModel> {
  private Provider<AuthRepository> accountRepositoryProvider;

  private Provider<LoginUseCase> loginUseCaseProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  private Provider<AnalyticsManager> settingsProvider;

  private Provider<Context> contextProvider;

  public AccountLoginViewModel_Factory(Provider<AuthRepository> accountRepositoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<UiEventManager> sessionManagerProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<Context> contextProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  public static AccountLoginViewModel_Factory create(
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<UiEventManager> sessionManagerProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<Context> contextProvider) {
    return new AccountLoginViewModel_Factory(accountRepositoryProvider, loginUseCaseProvider, sessionManagerProvider, settingsProvider, contextProvider);
  }

  /**
   * Java evaluates arguments left to right, so the repository provider is asked first and the
   * context provider last. This order matches the view model constructor, whose last parameter is
   * Context.
   */
  @Override
  public AccountLoginViewModel get() {
    return newInstance(accountRepositoryProvider.get(), loginUseCaseProvider.get(), sessionManagerProvider.get(), settingsProvider.get(), contextProvider.get());
  }

  /**
   * Static and provider-free, so the view model can be built directly from values already at hand.
   * get() routes through it.
   */
  public static AccountLoginViewModel newInstance(AuthRepository accountRepository,
      LoginUseCase loginUseCase, UiEventManager sessionManager, AnalyticsManager settings,
      Context context) {
    return new AccountLoginViewModel(accountRepository, loginUseCase, sessionManager, settings, context);
  }
}
