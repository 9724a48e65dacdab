/*
 * Dagger Factory that produces an AnchorRepository from an AnchorApiService and an
 * ApiCallExecutor. Wiring happens through the constructor or create(), and each get() resolves the
 * two providers and delegates construction to newInstance. A manual setup can therefore call
 * newInstance directly and bypass the providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.AnchorApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnchorRepository_Factory implements Factory<AnchorRepository> {
  /**
   * Queried on every get(); the factory never stores the resolved service.
   */
  private final Provider<AnchorApiService> anchorApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public AnchorRepository_Factory(Provider<AnchorApiService> anchorApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.anchorApiServiceProvider = anchorApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public AnchorRepository get() {
    return newInstance(anchorApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static AnchorRepository_Factory create(
      Provider<AnchorApiService> anchorApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new AnchorRepository_Factory(anchorApiServiceProvider, apiCallExecutorProvider);
  }

  /**
   * The parameter order here, service then executor, is the order in which get() resolves and
   * passes the two values.
   */
  public static AnchorRepository newInstance(AnchorApiService anchorApiService,
      ApiCallExecutor apiCallExecutor) {
    return new AnchorRepository(anchorApiService, apiCallExecutor);
  }
}
