/*
 * Supplies NobleRepository objects for Dagger. get() takes a NobleApiService and an
 * ApiCallExecutor from the stored providers and passes them, in that order, to newInstance.
 * create() builds the factory from the two providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.NobleApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the sibling factories, this one records no scope here. Since get() keeps nothing either,
 * every request produces a separate NobleRepository unless something wrapping it caches.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NobleRepository_Factory implements Factory<NobleRepository> {
  private final Provider<NobleApiService> apiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public NobleRepository_Factory(Provider<NobleApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public NobleRepository get() {
    return newInstance(apiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static NobleRepository_Factory create(Provider<NobleApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new NobleRepository_Factory(apiServiceProvider, apiCallExecutorProvider);
  }

  public static NobleRepository newInstance(NobleApiService apiService,
      ApiCallExecutor apiCallExecutor) {
    return new NobleRepository(apiService, apiCallExecutor);
  }
}
