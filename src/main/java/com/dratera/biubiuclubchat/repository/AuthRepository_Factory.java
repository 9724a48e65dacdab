/*
 * Dagger Factory that yields an AuthRepository built from an AuthApiService and an
 * ApiCallExecutor. The two providers arrive through the constructor or create() and stay final.
 * get() resolves the service, then the executor, and passes both to newInstance, which does
 * nothing beyond calling the repository constructor.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.AuthApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public AuthRepository_Factory(Provider<AuthApiService> authApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.authApiServiceProvider = authApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public AuthRepository get() {
    // Every call returns a new AuthRepository; this method does not reuse instances for the
    // Singleton scope named in the metadata.
    return newInstance(authApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AuthApiService> authApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new AuthRepository_Factory(authApiServiceProvider, apiCallExecutorProvider);
  }

  public static AuthRepository newInstance(AuthApiService authApiService,
      ApiCallExecutor apiCallExecutor) {
    return new AuthRepository(authApiService, apiCallExecutor);
  }
}
