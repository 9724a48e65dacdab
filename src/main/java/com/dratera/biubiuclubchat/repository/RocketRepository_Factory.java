/*
 * Supplies RocketRepository objects for Dagger. get() takes a RocketApiService and an
 * ApiCallExecutor from the stored providers and passes them in that order to newInstance, which
 * calls the repository constructor. create() builds the factory from the two providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.RocketApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RocketRepository_Factory implements Factory<RocketRepository> {
  private final Provider<RocketApiService> rocketApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public RocketRepository_Factory(Provider<RocketApiService> rocketApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.rocketApiServiceProvider = rocketApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * The providers are read and a fresh repository is built on every call. The singleton scope
   * recorded above relies on the code that wraps this factory to keep one instance.
   */
  @Override
  public RocketRepository get() {
    return newInstance(rocketApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static RocketRepository_Factory create(
      Provider<RocketApiService> rocketApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new RocketRepository_Factory(rocketApiServiceProvider, apiCallExecutorProvider);
  }

  public static RocketRepository newInstance(RocketApiService rocketApiService,
      ApiCallExecutor apiCallExecutor) {
    return new RocketRepository(rocketApiService, apiCallExecutor);
  }
}
