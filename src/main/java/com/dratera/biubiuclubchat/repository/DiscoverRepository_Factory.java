/*
 * Dagger Factory for DiscoverRepository that combines a DiscoverApiService with an
 * ApiCallExecutor. The constructor and the static create() both store the two providers in final
 * fields. get() asks each provider for an instance, service first, and passes the pair to
 * newInstance, which only calls the DiscoverRepository constructor and can be used directly where
 * both objects already exist.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.DiscoverApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DiscoverRepository_Factory implements Factory<DiscoverRepository> {
  private final Provider<DiscoverApiService> discoverApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public DiscoverRepository_Factory(Provider<DiscoverApiService> discoverApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.discoverApiServiceProvider = discoverApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public DiscoverRepository get() {
    // A fresh repository per call; nothing from an earlier call is reused.
    return newInstance(discoverApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static DiscoverRepository_Factory create(
      Provider<DiscoverApiService> discoverApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new DiscoverRepository_Factory(discoverApiServiceProvider, apiCallExecutorProvider);
  }

  public static DiscoverRepository newInstance(DiscoverApiService discoverApiService,
      ApiCallExecutor apiCallExecutor) {
    return new DiscoverRepository(discoverApiService, apiCallExecutor);
  }
}
