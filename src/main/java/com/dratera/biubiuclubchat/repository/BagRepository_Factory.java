/*
 * Dagger Factory that makes a BagRepository from a UserApiService and an ApiCallExecutor. get()
 * resolves both providers on each call and passes them to newInstance, and create() is a static
 * route to the same factory. The factory holds nothing but the two final provider references.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.UserApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BagRepository_Factory implements Factory<BagRepository> {
  private final Provider<UserApiService> userApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public BagRepository_Factory(Provider<UserApiService> userApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.userApiServiceProvider = userApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public BagRepository get() {
    return newInstance(userApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static BagRepository_Factory create(Provider<UserApiService> userApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new BagRepository_Factory(userApiServiceProvider, apiCallExecutorProvider);
  }

  /**
   * Can be called without any provider when a UserApiService and an ApiCallExecutor already exist,
   * for example in manual wiring.
   */
  public static BagRepository newInstance(UserApiService userApiService,
      ApiCallExecutor apiCallExecutor) {
    return new BagRepository(userApiService, apiCallExecutor);
  }
}
