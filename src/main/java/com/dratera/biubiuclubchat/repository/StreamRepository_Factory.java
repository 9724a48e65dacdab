/*
 * Supplies StreamRepository objects for Dagger. get() reads a StreamApiService and an
 * ApiCallExecutor from the stored providers and passes them to newInstance, which calls the
 * repository constructor in that order. create() makes the factory from the two providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.StreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StreamRepository_Factory implements Factory<StreamRepository> {
  private final Provider<StreamApiService> streamApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public StreamRepository_Factory(Provider<StreamApiService> streamApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.streamApiServiceProvider = streamApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Nothing is cached between calls, so each call gives a distinct StreamRepository. The singleton
   * scope above is only recorded, not applied here.
   */
  @Override
  public StreamRepository get() {
    return newInstance(streamApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static StreamRepository_Factory create(
      Provider<StreamApiService> streamApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new StreamRepository_Factory(streamApiServiceProvider, apiCallExecutorProvider);
  }

  public static StreamRepository newInstance(StreamApiService streamApiService,
      ApiCallExecutor apiCallExecutor) {
    return new StreamRepository(streamApiService, apiCallExecutor);
  }
}
