/*
 * Supplies MallRepository2 objects for Dagger. get() pulls a MallApiService and an ApiCallExecutor
 * from the stored providers and newInstance hands them to the MallRepository2 constructor.
 * create() builds the factory from the same two providers.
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
public final class PurchaseRepository_Factory implements Factory<MallRepository2> {
  private final Provider<MallApiService> mallApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public PurchaseRepository_Factory(Provider<MallApiService> mallApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.mallApiServiceProvider = mallApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Each call builds a separate MallRepository2. The recorded singleton scope is metadata only, so
   * sharing must come from whatever wraps this factory.
   */
  @Override
  public MallRepository2 get() {
    return newInstance(mallApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static PurchaseRepository_Factory create(Provider<MallApiService> mallApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new PurchaseRepository_Factory(mallApiServiceProvider, apiCallExecutorProvider);
  }

  public static MallRepository2 newInstance(MallApiService mallApiService,
      ApiCallExecutor apiCallExecutor) {
    return new MallRepository2(mallApiService, apiCallExecutor);
  }
}
