/*
 * Supplies MallRepository objects for Dagger. The two stored providers give a MallApiService and
 * an ApiCallExecutor on each get(), and newInstance passes them to the MallRepository constructor
 * in that order. create() builds the factory from the providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.MallApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MallRepository_Factory implements Factory<MallRepository> {
  private final Provider<MallApiService> mallApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public MallRepository_Factory(Provider<MallApiService> mallApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.mallApiServiceProvider = mallApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * A fresh MallRepository is built on every call. Only the singleton scope recorded above marks
   * it as shared, so the wrapping code must do the caching.
   */
  @Override
  public MallRepository get() {
    return newInstance(mallApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static MallRepository_Factory create(Provider<MallApiService> mallApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new MallRepository_Factory(mallApiServiceProvider, apiCallExecutorProvider);
  }

  public static MallRepository newInstance(MallApiService mallApiService,
      ApiCallExecutor apiCallExecutor) {
    return new MallRepository(mallApiService, apiCallExecutor);
  }
}
