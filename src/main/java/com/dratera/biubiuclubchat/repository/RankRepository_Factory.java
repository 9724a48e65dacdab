/*
 * Supplies RankRepository objects for Dagger. The two stored providers give a RankApiService and
 * an ApiCallExecutor each time get() runs, and newInstance passes them to the RankRepository
 * constructor in that order. create() wraps the providers in a new factory.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.RankApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RankRepository_Factory implements Factory<RankRepository> {
  private final Provider<RankApiService> rankApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public RankRepository_Factory(Provider<RankApiService> rankApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.rankApiServiceProvider = rankApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * No instance is cached here, so every call returns a new RankRepository. The singleton scope
   * above must be applied by the wrapping code.
   */
  @Override
  public RankRepository get() {
    return newInstance(rankApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static RankRepository_Factory create(Provider<RankApiService> rankApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new RankRepository_Factory(rankApiServiceProvider, apiCallExecutorProvider);
  }

  public static RankRepository newInstance(RankApiService rankApiService,
      ApiCallExecutor apiCallExecutor) {
    return new RankRepository(rankApiService, apiCallExecutor);
  }
}
