/*
 * Dagger Factory that builds an ApiCallExecutor from an ErrorHandler and a LogoutUseCase. Unlike
 * the repository factories, get() resolves only the error handler and forwards the logout provider
 * itself. That is why newInstance takes a javax.inject.Provider, and the LogoutUseCase is produced
 * only when the executor calls get() on it.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiCallExecutor_Factory implements Factory<ApiCallExecutor> {
  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Kept as a provider and handed over unresolved; this factory never reads a value from it.
   */
  private final Provider<LogoutUseCase> logoutProvider;

  public ApiCallExecutor_Factory(Provider<ErrorHandler> errorHandlerProvider,
      Provider<LogoutUseCase> logoutProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.logoutProvider = logoutProvider;
  }

  @Override
  public ApiCallExecutor get() {
    return newInstance(errorHandlerProvider.get(), logoutProvider);
  }

  public static ApiCallExecutor_Factory create(Provider<ErrorHandler> errorHandlerProvider,
      Provider<LogoutUseCase> logoutProvider) {
    return new ApiCallExecutor_Factory(errorHandlerProvider, logoutProvider);
  }

  public static ApiCallExecutor newInstance(ErrorHandler errorHandler,
      javax.inject.Provider<LogoutUseCase> logout) {
    return new ApiCallExecutor(errorHandler, logout);
  }
}
