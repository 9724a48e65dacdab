/*
 * Dagger Factory that assembles a GiftRepository from a GiftApiService and an ApiCallExecutor. It
 * holds only the two final providers given to its constructor or to create(). get() resolves both
 * on demand and defers to newInstance, which calls the GiftRepository constructor with the service
 * first and the executor second.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.GiftApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GiftRepository_Factory implements Factory<GiftRepository> {
  /**
   * Read only inside get(), once per call; the factory does not keep the resolved service.
   */
  private final Provider<GiftApiService> giftApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public GiftRepository_Factory(Provider<GiftApiService> giftApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.giftApiServiceProvider = giftApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public GiftRepository get() {
    return newInstance(giftApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static GiftRepository_Factory create(Provider<GiftApiService> giftApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new GiftRepository_Factory(giftApiServiceProvider, apiCallExecutorProvider);
  }

  public static GiftRepository newInstance(GiftApiService giftApiService,
      ApiCallExecutor apiCallExecutor) {
    return new GiftRepository(giftApiService, apiCallExecutor);
  }
}
