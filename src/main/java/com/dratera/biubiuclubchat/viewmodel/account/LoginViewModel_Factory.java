/*
 * Constructs LoginViewModel for Dagger from seven dependencies. create() stores one provider per
 * dependency, and get() asks each provider for a value and passes the results to newInstance().
 * newInstance() calls the constructor. The factory holds no other state, and all seven provider
 * fields are set only in the constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.account;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase;
import com.dratera.biubiuclubchat.manager.AuthManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ApplicationContext is the qualifier recorded among this factory's inputs, and it goes with the
 * Context provider.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private Provider<Context> contextProvider;

  private Provider<AuthRepository> accountRepositoryProvider;

  /**
   * Supplies the AuthManager passed as the view model's tokenManager argument.
   */
  private Provider<AuthManager> tokenManagerProvider;

  private Provider<LoginUseCase> loginUseCaseProvider;

  private Provider<AnalyticsManager> settingsProvider;

  /**
   * Supplies the KinesisLogger that reaches the constructor as networkManager.
   */
  private Provider<KinesisLogger> networkManagerProvider;

  /**
   * Supplies the UiEventManager passed as sessionManager, the last constructor argument.
   */
  private Provider<UiEventManager> sessionManagerProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<AuthManager> tokenManagerProvider, Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<KinesisLogger> networkManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.settingsProvider = settingsProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<AuthManager> tokenManagerProvider, Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<KinesisLogger> networkManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new LoginViewModel_Factory(contextProvider, accountRepositoryProvider, tokenManagerProvider, loginUseCaseProvider, settingsProvider, networkManagerProvider, sessionManagerProvider);
  }

  /**
   * Java evaluates the seven get() calls left to right, so the context provider is queried first
   * and the UiEventManager provider last. A provider that throws stops construction before the
   * view model exists.
   */
  @Override
  public LoginViewModel get() {
    return newInstance(contextProvider.get(), accountRepositoryProvider.get(), tokenManagerProvider.get(), loginUseCaseProvider.get(), settingsProvider.get(), networkManagerProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Context comes first here, unlike AccountLoginViewModel_Factory where it is last, because each
   * factory follows its own view model's constructor.
   */
  public static LoginViewModel newInstance(Context context, AuthRepository accountRepository,
      AuthManager tokenManager, LoginUseCase loginUseCase, AnalyticsManager settings,
      KinesisLogger networkManager, UiEventManager sessionManager) {
    return new LoginViewModel(context, accountRepository, tokenManager, loginUseCase, settings, networkManager, sessionManager);
  }
}
