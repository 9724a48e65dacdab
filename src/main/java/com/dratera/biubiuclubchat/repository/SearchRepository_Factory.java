/*
 * Supplies SearchRepository objects for Dagger. The two stored providers yield a SearchApiService
 * and an ApiCallExecutor per get() call, and newInstance hands them to the SearchRepository
 * constructor. create() builds the factory, and newInstance skips providers for callers that hold
 * the services.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.SearchApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<SearchApiService> searchApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public SearchRepository_Factory(Provider<SearchApiService> searchApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.searchApiServiceProvider = searchApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Returns a new SearchRepository each time. The singleton scope above is metadata, so caching
   * must happen outside this method.
   */
  @Override
  public SearchRepository get() {
    return newInstance(searchApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static SearchRepository_Factory create(
      Provider<SearchApiService> searchApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new SearchRepository_Factory(searchApiServiceProvider, apiCallExecutorProvider);
  }

  public static SearchRepository newInstance(SearchApiService searchApiService,
      ApiCallExecutor apiCallExecutor) {
    return new SearchRepository(searchApiService, apiCallExecutor);
  }
}
